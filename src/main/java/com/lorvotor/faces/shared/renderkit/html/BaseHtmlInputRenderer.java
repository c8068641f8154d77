package com.lorvotor.faces.shared.renderkit.html;

import com.lorvotor.faces.shared.context.FacesContextHelper;
import com.lorvotor.faces.shared.helpers.UIComponentHelper;

import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 *
 * The base class from which all Lorvotor Html input related renderers should inherit.
 * It's responsibility is to provide the product name, to do the actual decoding and to output
 * common attributes ('style', 'class').
 *
 */
public class BaseHtmlInputRenderer extends BaseHtmlRenderer
{
	/** indicates product name **/
	protected static final String PRODUCT_NAME = "WebInput";
	
	/**	  
	 * Javascript library name that contains code specific for this product.
	 */
	protected static final String JAVASCRIPT_LIBRARY_INPUT = "igf_input.js";
	
	/**	  
	 * Javascript library name that contains date format related code 
	 */
	protected static final String JAVASCRIPT_LIBRARY_DATEFORMAT = "igf_date.js";
	
	/**	  
	 * The name of the css file that contains the styles used by this product.
	 */
	protected static final String INPUT_STYLESHEET = "igf_input.css";
	
	protected static final String TYPE_INPUT = "Input";

	/**
	 * Performs the decoding for the given component.
	 * If component has the property [disabled] or [readOnly] set to true it will be skipped from decoding.
	 * @param context
	 * @param component
	 */
	public void decode(FacesContext context, UIComponent component) 
	{
		if(context == null || component == null)
		{
			return;
		}
		if (!component.isRendered()) 
		{
			return;
		}
		
		// Components that are not EditableValueHolder are skipped, since setSubmittedValue casts
		// to that type.
		if((component instanceof EditableValueHolder) && shouldDecode(context,component))
		{
			setSubmittedValue(context,component);
		}
	}
	

	/**
	 * Returns the value of the 'styleClass' attribute set in jsf code.
	 * @param component The current component.
	 * @return the value of the 'styleClass' attribute set in jsf code
	 */
	protected String getCurrentCssClass(UIComponent component) //protected to allow inheriting renderers to customize style
	{
		return UIComponentHelper.getAttributeAsString(component, "styleClass");		
	}
	
	/**
	 * Returns the value of the 'style' attribute set in jsf code.
	 * @param component The current component.
	 * @return the value of the 'style' attribute set in jsf code
	 */
	protected String getCurrentCssStyle(UIComponent component) //protected to allow inheriting renderers to customize style
	{
		return UIComponentHelper.getAttributeAsString(component, "style");		
	}
	
	/**
	 * Returns the name used by the submitted value in request. This name is produced on the bases of the client id of the component
	 * @param context
	 * @param component
	 * @return the name of the request parameter of the current component
	 */
	protected String getSubmittedName(FacesContext context, UIComponent component)
	{
		// Null when either argument is null; otherwise the client id, used as the request
		// parameter name.
		String result = null;
		if(context != null && component != null)
		{
			result = component.getClientId(context);
		}
		return result;
	}
	
	/**
	 * Sets the submitted value of component using the method <code>getSubmittedName(FacesContext context,UIComponent component)</code>
	 * @param context
	 * @param component
	 */
	protected void setSubmittedValue(FacesContext context,UIComponent component)
	{
		if(context == null || component == null)
		{
			return;
		}
		EditableValueHolder evh = (EditableValueHolder)component;
		String key = getSubmittedName(context, component);
		// Chooses between the String[] and single String forms of the submitted value. Overriding
		// allowManyValues to return true delivers every value posted under the key, or an empty
		// array when none is, since a cleared check list posts nothing.
		if(allowManyValues())
		{
			String[] submittedvalues = FacesContextHelper.getSubmittedValues(context,key);
			evh.setSubmittedValue(submittedvalues != null ? submittedvalues : new String[0]);
		}
		else
		{
			String submittedvalue = FacesContextHelper.getSubmittedValue(context,key);
			evh.setSubmittedValue(submittedvalue);
		}
	}
	
	/**
	 * Defaults to one submitted value per component; override to return true for inputs that post
	 * several values under one name.
	 */
	protected boolean allowManyValues()
	{
		return false;
	}
	
	/**
	 * Returns true if the given component is not disabled and is not in readOnly state.
	 * @param context
	 * @param component
	 * @return true if the given input component does not have its [readOnly] and/or is [disabled] properties set to <code>true</code>
	 */
	protected boolean shouldDecode(FacesContext context, UIComponent component)
	{
		boolean result = true;

		// Compared by identity with Boolean.TRUE, so only that instance counts; the string "true"
		// does not. Either attribute alone stops decoding.
		if(component.getAttributes().get("disabled") == Boolean.TRUE)
		{
			result = false;
		}
		if(component.getAttributes().get("readOnly") == Boolean.TRUE)
		{
			result = false;
		}

		return result;
	}	
	 
}
