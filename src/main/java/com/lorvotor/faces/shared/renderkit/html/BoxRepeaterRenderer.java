package com.lorvotor.faces.shared.renderkit.html;

import com.lorvotor.faces.shared.component.html.HtmlBoxRepeater;
import com.lorvotor.faces.shared.enumeration.Orientation;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public class BoxRepeaterRenderer extends BaseHtmlRenderer 
{	

	/**
	 * The base encodeChildren still runs after the layout, including for components that are not
	 * HtmlBoxRepeater.
	 */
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
	
			Orientation orientation = Orientation.valueOf(htmlBoxRepeater.getOrientation());			
			
			LayoutRenderer.doLayout(orientation,context,htmlBoxRepeater);
		}

		super.encodeChildren(context, component);				
	}
}
