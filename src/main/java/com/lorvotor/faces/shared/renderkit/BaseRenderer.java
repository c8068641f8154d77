package com.lorvotor.faces.shared.renderkit;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.render.Renderer;

/**
 * The base class from which all Lorvotor renderers inherit.
 */
public class BaseRenderer extends Renderer
{
	/**
	 * Renders nothing. While getRendersChildren is false JSF draws the children itself and never
	 * calls this; a renderer or component that reports it renders its children lays them out
	 * itself (BoxRepeaterRenderer, PagerRenderer) and then calls this, so each child is drawn
	 * exactly once.
	 */
	public void encodeChildren(FacesContext context, UIComponent component) throws IOException
	{
	}
}
