package com.lorvotor.faces.shared.component.html;

import com.lorvotor.faces.shared.helpers.DataBindingHelper;

import javax.faces.context.FacesContext;

/**
 * State holder HTML component behavior for "header link" component rendererType.
 */

public class HtmlHeaderLink extends HtmlLink {

	/**  
	 * Component family.
	 */
	public static String COMPONENT_FAMILY = "com.lorvotor.faces.shared.HeaderLink";

	/**  
	 * Component type.
	 */
	public static String COMPONENT_TYPE = "com.lorvotor.faces.shared.HtmlHeaderLink";

	/**  
	 * Renderer rendererType.
	 */
	public static String RENDERER_TYPE = "com.lorvotor.faces.shared.HeaderLinkRenderer";
	
	/**
	 * Boxed so that null means no local value was set, which is different from an explicit false.
	 */
	private Boolean expanded = null;
	
	private String expandedHoverIconUrl = null;
	
	private String expandedHoverStyleClass = null;
	
	private String expandedIconUrl = null;
	
	private String expandedStyleClass = null;
	
	/**
	 * Creates a new <code>HtmlHeaderLink</code> with rendererType "com.lorvotor.faces.shared.HeaderLinkRenderer".
	 */
	public HtmlHeaderLink() {
		// This runs after the HtmlLink constructor has set the plain link renderer type, so it
		// replaces that type with the header link one.
		setRendererType(RENDERER_TYPE);
	}
	
	/**
	 * @inheritDoc
	 */
	public String getFamily() {
		// Overrides the HtmlLink family, so header links are grouped separately from plain links.
		return COMPONENT_FAMILY;
	}
	
	/**
	 * Gets whether the header link is expanded.
	 * @return Returns true if the header link is expanded.
	 */
	public boolean isExpanded() {
		// The field stays null until setExpanded or restoreState fills it, so the literal false
		// goes to the helper along with the field and the "expanded" expression.
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.expanded,getUnifiedValueExpression("expanded"),false);
	}

	/**
	 * Gets the URL of an image displayed when the header link is in the expanded state and the cursor moves over the image.
	 * @return Returns the expandedHoverIconUrl.
	 */
	public String getExpandedHoverIconUrl() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.expandedHoverIconUrl,getUnifiedValueExpression("expandedHoverIconUrl"));
	}

	/**
	 * Gets the name of the style class to use for the expanded header link when the cursor moves over it.
	 * @return Returns the expandedHoverStyleClass.
	 */
	public String getExpandedHoverStyleClass() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.expandedHoverStyleClass,getUnifiedValueExpression("expandedHoverStyleClass"));
	}

	/**
	 * Gets the URL of an image displayed when the header link is in the expanded state.
	 * @return Returns the expandedIconUrl.
	 */
	public String getExpandedIconUrl() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.expandedIconUrl,getUnifiedValueExpression("expandedIconUrl"));
	}

	/**
	 * Gets the name of the style class to use for the expanded header link.
	 * @return Returns the expandedStyleClass.
	 */
	public String getExpandedStyleClass() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.expandedStyleClass,getUnifiedValueExpression("expandedStyleClass"));
	}

	/**
	 * Sets whether the header link is expanded.
	 * @param expanded
	 */
	public void setExpanded(boolean expanded) {
		// Always stores a non-null value, so a local value cannot be cleared back to unset through
		// this setter.
		this.expanded = new Boolean(expanded);
	}

	/**
	 * Sets the URL of an image displayed when the header link is in the expanded state and the cursor moves over the image.
	 * @param expandedHoverIconUrl
	 */
	public void setExpandedHoverIconUrl(String expandedHoverIconUrl) {
		this.expandedHoverIconUrl = expandedHoverIconUrl;
	}

	/**
	 * Sets the name of the style class to use for the expanded header link when the cursor moves over it.
	 * @param expandedHoverStyleClass
	 */
	public void setExpandedHoverStyleClass(String expandedHoverStyleClass) {
		this.expandedHoverStyleClass = expandedHoverStyleClass;
	}

	/**
	 * Sets the URL of an image displayed when the header link is in the expanded state.
	 * @param expandedIconUrl
	 */
	public void setExpandedIconUrl(String expandedIconUrl) {
		this.expandedIconUrl = expandedIconUrl;
	}

	/**
	 * Sets the name of the style class to use for the expanded header link.
	 * @param expandedStyleClass
	 */
	public void setExpandedStyleClass(String expandedStyleClass) {
		this.expandedStyleClass = expandedStyleClass;
	}
	
	/**
	 * @inheritDoc
	 */
	public void restoreState(FacesContext context, Object state) {
		// Slot 0 holds the HtmlLink state and slots 1 to 5 hold this class's fields. The state
		// must be the array built by saveState, or the cast or indexing fails.
		Object[] values=(Object[])state;
		// The superclass unpacks its own nested array from slot 0 before this class reads its
		// slots.
		super.restoreState(context,values[0]);
		this.expanded = (Boolean)values[1];
		this.expandedHoverIconUrl = (String)values[2];
		this.expandedHoverStyleClass = (String)values[3];
		this.expandedIconUrl = (String)values[4];
		this.expandedStyleClass = (String)values[5];
	}

	/**
	 * @inheritDoc
	 */
	public Object saveState(FacesContext context) {
		// The size and slot order must stay in step with restoreState. Adding a field means
		// growing the array and using the same new index in both methods.
		Object[] values=new Object[6];
		values[0]=super.saveState(context);
		values[1]=this.expanded;
		values[2]=this.expandedHoverIconUrl;
		values[3]=this.expandedHoverStyleClass;
		values[4]=this.expandedIconUrl;
		values[5]=this.expandedStyleClass;
		return values;
	}
}
