/*
 * Renders an HtmlBoxRepeater as a div whose children are laid out by LayoutRenderer in the
 * repeater's orientation. A vertical layout wraps each rendered child in its own div, and a
 * horizontal one places each child in a cell of a one-row table.
 */
package com.lorvotor.faces.shared.renderkit.html;

import com.lorvotor.faces.shared.component.html.HtmlBoxRepeater;
import com.lorvotor.faces.shared.enumeration.Orientation;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

public class BoxRepeaterRenderer extends BaseHtmlRenderer 
{	

	/**
	 * The repeater's own element carries its client id, which smart refresh replaces, and its style
	 * and styleClass.
	 */
	public void encodeBegin(FacesContext context, UIComponent component) throws IOException 
	{
		if(component instanceof HtmlBoxRepeater && component.isRendered())
		{
			HtmlBoxRepeater htmlBoxRepeater = (HtmlBoxRepeater)component;
			ResponseWriter writer = context.getResponseWriter();
			writer.startElement("div", htmlBoxRepeater);
			this.writeAttribute(writer, "id", htmlBoxRepeater.getClientId(context), "id");
			this.writeAttribute(writer, "style", htmlBoxRepeater.getStyle(), "style");
			this.writeAttribute(writer, "class", htmlBoxRepeater.getStyleClass(), "styleClass");
		}
	}

	/**
	 * Closes the div only under the same test that opened it in encodeBegin, which keeps the tags
	 * balanced.
	 */
	public void encodeEnd(FacesContext context, UIComponent component) throws IOException 
	{
		if(component instanceof HtmlBoxRepeater && component.isRendered())
		{
			context.getResponseWriter().endElement("div");
		}
	}

	public void encodeChildren(FacesContext context, UIComponent component) throws IOException 
	{
		if(context == null || component == null)
		{
			return;
		}
		if (!component.isRendered()) 
		{
			return;
		}

		if(component instanceof HtmlBoxRepeater)
		{
			HtmlBoxRepeater htmlBoxRepeater = (HtmlBoxRepeater)component;
	
			// doLayout writes nothing for an orientation that is neither HORIZONTAL nor VERTICAL.
			Orientation orientation = Orientation.valueOf(htmlBoxRepeater.getOrientation());			
			
			LayoutRenderer.doLayout(orientation,context,htmlBoxRepeater);
		}

		// This also runs for components that are not HtmlBoxRepeater, which get no layout.
		super.encodeChildren(context, component);				
	}
}
