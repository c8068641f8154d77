package com.lorvotor.faces.shared.component.html;

import com.lorvotor.faces.shared.component.Link;
import com.lorvotor.faces.shared.helpers.DataBindingHelper;

import javax.faces.context.FacesContext;

/**
 * State holder HTML component behavior for "link" component rendererType.
 */

public class HtmlLink extends Link {

	/**  
	 * Component family.
	 */
	public static String COMPONENT_FAMILY = "com.lorvotor.faces.shared.Link";

	/**  
	 * Component type.
	 */
	public static String COMPONENT_TYPE = "com.lorvotor.faces.shared.HtmlLink";

	/**  
	 * Renderer rendererType.
	 */
	public static String RENDERER_TYPE = "com.lorvotor.faces.shared.LinkRenderer";
	
	
    /**
     * A null field means no local value, and the getters then consult the value expression of the
     * same name.
     */
    private String hoverStyleClass = null;
    
    private String style = null;
    
    private String styleClass = null;
    
    private String target = null;
    
    private String url = null;
    
    private String defaultStyleClass = null;
    
	
	/**
	 * Creates a new <code>HtmlLink</code> with rendererType "com.lorvotor.faces.shared.LinkRenderer".
	 */
	public HtmlLink() {
		// Subclasses such as HtmlHeaderLink overwrite this in their own constructors.
		setRendererType(RENDERER_TYPE);
	}
	
	/**
	 * @inheritDoc
	 */
	public String getFamily() {
		return COMPONENT_FAMILY;
	}
	
	
	/**
     * Gets the hover style class name for the link text.
	 * @return Returns the hoverStyleClass.
	 */
	public String getHoverStyleClass() {
		// The expression is looked up by the property's own name, so renaming a property means
		// renaming this string too.
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.hoverStyleClass,getUnifiedValueExpression("hoverStyleClass"));
	}

	/**
	 * Gets the inline style for the link text.
	 * @return Returns the style.
	 */
	public String getStyle() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.style,getUnifiedValueExpression("style"));
	}

	/**
	 * Gets the style class name for the link text.
	 * @return Returns the styleClass.
	 */
	public String getStyleClass() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.styleClass,getUnifiedValueExpression("styleClass"));
	}

	/**
	 * Gets the target frame name assigned to the underlying HTML anchor.
	 * @return Returns the target.
	 */
	public String getTarget() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.target,getUnifiedValueExpression("target"));
	}

	/**
	 * Gets the URL for the link navigation.
	 * @return Returns the url.
	 */
	public String getUrl() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.url,getUnifiedValueExpression("url"));
	}
	
	/**
	 * Sets the hover style class name for the link text.
	 * @param hoverStyleClass The hoverStyleClass to set.
	 */
	public void setHoverStyleClass(String hoverStyleClass) {
		this.hoverStyleClass = hoverStyleClass;
	}

	/**
	 * Sets the inline style for the link text.
	 * @param style The style to set.
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * Sets the style class name for the link text.
	 * @param styleClass The styleClass to set.
	 */
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	/**
	 * Sets the target frame name assigned to the underlying HTML anchor.
	 * @param target The target to set.
	 */
	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Sets the URL for the link navigation.
	 * @param url The url to set.
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	/**
	 * Unlike the other properties, this has no value expression lookup, and the getter returns
	 * only the local field.
	 */
	public void setDefaultStyleClass(String styleClass) {
    	this.defaultStyleClass = styleClass;
    }
	
	public String getDefaultStyleClass() {
    	return this.defaultStyleClass; 
    }
	
	/**
	 * @inheritDoc
	 */
	public void restoreState(FacesContext context, Object state) {
		// Slot 0 is the Link state and slots 1 to 6 are this class's fields. HtmlHeaderLink nests
		// this whole array in its own slot 0.
		Object[] values=(Object[])state;
		super.restoreState(context,values[0]);
		this.hoverStyleClass = (String)values[1];
		this.style = (String)values[2];
		this.styleClass = (String)values[3];
		this.target = (String)values[4];
		this.url = (String)values[5];
		this.defaultStyleClass = (String)values[6];
	}

	/**
	 * @inheritDoc
	 */
	public Object saveState(FacesContext context) {
		// The size must be one more than the highest index used, and the order must match
		// restoreState slot for slot.
		Object[] values=new Object[7];
		values[0]=super.saveState(context);
		values[1]=this.hoverStyleClass;
		values[2]=this.style;
		values[3]=this.styleClass;
		values[4]=this.target;
		values[5]=this.url;	
		values[6]=this.defaultStyleClass;
		return values;
	}
}
