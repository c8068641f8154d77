package com.lorvotor.faces.shared.renderkit.html;

import com.lorvotor.faces.shared.component.html.HtmlHeaderLink;
import com.lorvotor.faces.shared.component.html.HtmlLink;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * Render class for the <code>com.lorvotor.faces.shared.component.html.HtmlHeaderLink</code> component
 */
public class HeaderLinkRenderer extends LinkRenderer
{
	//JS type name that will be used when initializing the component on client side
	public static final String JS_TYPE_HEADER_LINK = "HeaderLink";

	private final static String PROPERTY_EXPANDED_DEFAULT_ICON_URL = "oediu";
	private final static String PROPERTY_EXPANDED_HOVER_ICON_URL = "oehiu";

	/** 
 	* Returns the expanded css class or standard css class of the current component based on its current 'expanded' state 
	* or 'disabled' state which has priority
	* @param component
	* @return
	*/
	@Override
	protected String getCurrentCssClass(UIComponent component) 
	{
		String result = null;
		if(component != null && component instanceof HtmlHeaderLink)
		{
			HtmlHeaderLink headerLink = (HtmlHeaderLink)component;
			if(headerLink.isDisabled())
			{
				result = "igDisabled";
			}
			else
			{
				result = headerLink.isExpanded() ? headerLink.getExpandedStyleClass() : headerLink.getStyleClass(); 
			}
		}
		return result;
	}

	/** 
	 * Returns the type of the HtmlHeaderLink JS object used for initialization on client side
	 * @param component
	 * @return
	 */
	@Override
	protected String getUIElementType(UIComponent component)
	{
		return getUIElementType(component, JS_TYPE_HEADER_LINK);
	}

	/**
	 * Returns the 'expanded' icon or the standard icon of the current component based on its 'expanded' state.
	 * @param link
	 * @return
	 */
	@Override
	protected String getCurrentIcon(HtmlLink link)
	{
		// Null for links that are not HtmlHeaderLink.
		String result = null;
		if(link instanceof HtmlHeaderLink)
		{
			HtmlHeaderLink hl = (HtmlHeaderLink)link;
			result = hl.isExpanded() ? hl.getExpandedIconUrl() : hl.getIconUrl();
		}
		return result;
	}

	@Override
	protected void writeCustomAttributes(FacesContext context,
			ResponseWriter writer, HtmlLink link) throws IOException
	{
		//let the base class do the work
		super.writeCustomAttributes(context, writer, link);

		// The extra attributes are written after the base class's attributes, only for
		// HtmlHeaderLink. Icon urls go through getImageUrl like the other icons.
		if(link instanceof HtmlHeaderLink)
		{
			//special handling for extra attributes
			HtmlHeaderLink hl = (HtmlHeaderLink)link;
			//write extra properties for this type of link
			writeAttribute(writer,"oedc", hl.getExpandedStyleClass(),null);
			writeAttribute(writer,"oehc",hl.getExpandedHoverStyleClass(),null);
			writeAttribute(writer,PROPERTY_EXPANDED_DEFAULT_ICON_URL,getImageUrl(context,hl.getExpandedIconUrl()), null);
			writeAttribute(writer,PROPERTY_EXPANDED_HOVER_ICON_URL,getImageUrl(context,hl.getExpandedHoverIconUrl()), null);
		}
	}

}
