package com.lorvotor.faces.shared.renderkit.html;

import com.lorvotor.faces.shared.enumeration.Orientation;
import com.lorvotor.faces.shared.helpers.UIComponentHelper;

import java.io.IOException;
import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * Static helpers only; no instance state.
 */
public class LayoutRenderer
{
	/**
	 * Runs the layout according to the current Orientation. 
	 * @param orientation
	 * @param context
	 * @param component
	 * @throws IOException
	 */
	public static void doLayout(Orientation orientation, FacesContext context, UIComponent component) throws IOException
	{
		// Null arguments, an unrendered component, or an orientation other than horizontal or
		// vertical write nothing.
		if(orientation == null || context == null || component == null)
		{
			return;
		}
		if (!component.isRendered()) 
		{
			return;
		}
		if(orientation == Orientation.HORIZONTAL)
		{
			doHorizontalBoxLayout(context,component);
		}
		else if(orientation == Orientation.VERTICAL)
		{
			doVerticalBoxLayout(context,component);			
		}
	}

	/**
	 * Each rendered child gets its own div, which stacks the children vertically. Children that
	 * are not rendered get no div.
	 */
	private static void doVerticalBoxLayout(FacesContext context, UIComponent component) throws IOException
	{
		ResponseWriter writer = context.getResponseWriter();
		
		UIComponent kid;
		for (Iterator iter = component.getChildren().iterator();iter.hasNext();)
		{
			kid = (UIComponent)iter.next();		
			if (kid.isRendered()) 
			{
				writer.startElement("div", null);
				UIComponentHelper.renderComponent(context, kid);
				writer.endElement("div");
			}
		}				
	}	
	
	/**
	 * Each rendered child gets its own cell of a one-row table, which puts the children side by
	 * side. Children that are not rendered get no cell.
	 */
    private static void doHorizontalBoxLayout(FacesContext context, UIComponent component) throws IOException
    {
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement("table", null);
		writer.startElement("tr", null);
		UIComponent kid;
		for (Iterator iter = component.getChildren().iterator();iter.hasNext();)
		{
			kid = (UIComponent)iter.next();
			if (kid.isRendered())
			{
				writer.startElement("td", null);
				UIComponentHelper.renderComponent(context, kid);
				writer.endElement("td");
			}
		}
		writer.endElement("tr");
		writer.endElement("table");
    }
}
