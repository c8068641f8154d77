/*
 * Renders a BaseSelectItemList as a span. encodeBegin checks the license, writes the bootstrap and
 * opens the span with title, style and class. encodeChildren writes each select item through
 * renderSelectItem, separated by br elements when the layout is vertical. encodeEnd closes the
 * span and then calls the subclass's client event script. The three methods must run in that
 * order, since the span opened in encodeBegin is closed only in encodeEnd. Subclasses must supply
 * renderClientEventsInitJSCode and usually override renderSelectItem, whose default writes
 * nothing.
 */
package com.lorvotor.faces.shared.renderkit.html;

import com.lorvotor.faces.shared.component.BaseSelectItemList;
import com.lorvotor.faces.shared.enumeration.Orientation;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.model.SelectItem;

/**
 * The base class from which all Lorvotor Html renderers for <code>BaseSelectItemList</code> components should inherit.
 * 
 *
 */
public abstract class BaseSelectItemListRenderer extends BaseHtmlInputRenderer
{
	public BaseSelectItemListRenderer()
	{
		super();
	}	
		
	@Override
	public void encodeBegin(FacesContext context, UIComponent component) throws IOException
	{
		if(context == null || component == null)
		{
			return;
		}
		if (!component.isRendered()) 
		{
			return;
		}
		// Each encode method applies the same three checks, so the span is either opened and
		// closed together or not written at all.
		if(!(component instanceof BaseSelectItemList))
		{
			return;
		}
		BaseSelectItemList baseSelectItemList = (BaseSelectItemList)component;
	    ResponseWriter writer = context.getResponseWriter();
		// check the license
		checkLicense(context,PRODUCT_NAME);
		// The bootstrap goes out before the span opens, so it is not inside the element.
		writeIgfBootstrap(context, writer);
	    writer.startElement("span", baseSelectItemList);
	    writeJsUiComponent(writer,context,baseSelectItemList, "InputList");        		
	    writeAttribute(writer,"title",baseSelectItemList.getTooltip(),"title");
	    writeAttribute(writer,"style",getCurrentCssStyle(component),"style");
	    writeAttribute(writer,"class",getCurrentCssClass(component),"styleClass");
	}
	
	@Override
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
		if(!(component instanceof BaseSelectItemList))
		{
			return;
		}
		BaseSelectItemList baseSelectItemList = (BaseSelectItemList)component;
		SelectItem[] selectItems = baseSelectItemList.getSelectItems();
		if(selectItems != null)
		{
			ResponseWriter writer = context.getResponseWriter();
			for(int i=0;i<selectItems.length;i++)
			{
				// The i != 0 test puts br only between items: three vertical items give two br
				// elements and none before the first.
				if((Orientation.valueOf(baseSelectItemList.getLayout()) == Orientation.VERTICAL) && (i != 0))
				{
					writer.startElement("br",baseSelectItemList);
					writer.endElement("br");
				}
				SelectItem selectItem = selectItems[i];

				renderSelectItem(context, writer, baseSelectItemList, selectItem);					
			}
		}
	}
	
	
	@Override
	public void encodeEnd(FacesContext context, UIComponent component) throws IOException
	{
		if(context == null || component == null)
		{
			return;
		}
		if (!component.isRendered()) 
		{
			return;
		}
		if(!(component instanceof BaseSelectItemList))
		{
			return;
		}
	    ResponseWriter writer = context.getResponseWriter();
	    writer.endElement("span");
	    
	    // The client script is written after the closing span, outside the element.
	    renderClientEventsInitJSCode(context, writer, component);	    	    
	}
	
	/**
	 * Returning true makes JSF call encodeChildren instead of rendering the children itself, so
	 * the items appear only through that loop.
	 */
	@Override
	public boolean getRendersChildren()
	{
		return true;
	}
		
	protected abstract void renderClientEventsInitJSCode(FacesContext context, ResponseWriter writer, UIComponent component) throws IOException;
	
	protected void renderSelectItem(FacesContext context,ResponseWriter writer,BaseSelectItemList component, SelectItem selectItem) throws IOException
	{
		
	}	
}
