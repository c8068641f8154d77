package com.lorvotor.faces.shared.component.html;

import com.lorvotor.faces.shared.component.Pager;
import com.lorvotor.faces.shared.helpers.DataBindingHelper;

import javax.faces.context.FacesContext;

/**
 * State holder HTML component behavior for "Pager" component rendererType.
 */
public class HtmlPager extends Pager {
	
	/**  
	 * Component family.
	 */
	public static String COMPONENT_FAMILY = "com.lorvotor.faces.shared.Pager";

	/**  
	 * Component type.
	 */
	public static String COMPONENT_TYPE = "com.lorvotor.faces.shared.HtmlPager";

	/**  
	 * Renderer rendererType.
	 */
	public static String RENDERER_TYPE = "com.lorvotor.faces.shared.PagerRenderer";
	
		
	/**
	 * A null field means no local value, so each getter falls back to the value expression bound
	 * under the property's name.
	 */
	private String pageNumberHoverStyleClass = null;

	private String pageNumberSelectedStyleClass = null;

	private String pageNumberStyleClass = null;

	private String style = null;

	private String styleClass = null;

	/**
	 * Creates a new <code>HtmlPager</code> with rendererType "com.lorvotor.faces.shared.PagerRenderer".
	 */
	public HtmlPager() {
		// The renderer type is fixed at construction. The family returned by getFamily must pair
		// with it for the renderer to be found.
		setRendererType(RENDERER_TYPE);
	}

	/**
	 * @inheritDoc
	 */
	public String getFamily() {
		return COMPONENT_FAMILY;
	}
	
	
	/**
	 * Gets the name of the style class for the pager number when the mouse cursor moves over it
	 * @return Returns the pageNumberHoverStyleClass.
	 */
	public String getPageNumberHoverStyleClass() {
		// The string passed to getUnifiedValueExpression must equal the property name. Renaming a
		// property without renaming this string loses its binding.
		return DataBindingHelper.getBoundProperty(getFacesContext(), this.pageNumberHoverStyleClass, getUnifiedValueExpression("pageNumberHoverStyleClass"));
	}

	/**
	 * Gets the name of the style class for the currently selected page number in the control.
	 * 
	 * @return Returns the pageNumberSelectedStyleClass.
	 */
	public String getPageNumberSelectedStyleClass() {
		return DataBindingHelper.getBoundProperty(getFacesContext(), this.pageNumberSelectedStyleClass, getUnifiedValueExpression("pageNumberSelectedStyleClass"));
	}

	/**
	 * Gets the name of the style class for the page numbers in the pager control.
	 * 
	 * @return Returns the pageNumberStyleClass.
	 */
	public String getPageNumberStyleClass() {
		return DataBindingHelper.getBoundProperty(getFacesContext(), this.pageNumberStyleClass, getUnifiedValueExpression("pageNumberStyleClass"));
	}

	/**
	 * Gets the pager control's CSS style setting.
	 * 
	 * @return Returns the style.
	 */
	public String getStyle() {
		// These style fields belong to this class. HtmlPager extends Pager, not HtmlLink, so it
		// does not inherit HtmlLink's style properties.
		return DataBindingHelper.getBoundProperty(getFacesContext(), this.style, getUnifiedValueExpression("style"));
	}

	/**
	 * Gets the name of the style class to use for the pager control.
	 * 
	 * @return Returns the styleClass.
	 */
	public String getStyleClass() {
		return DataBindingHelper.getBoundProperty(getFacesContext(), this.styleClass, getUnifiedValueExpression("styleClass"));
	}

	/**
	 * Sets the name of the style class for the pager number when the mouse cursor moves over it
	 * 
	 * @param pageNumberHoverStyleClass The pageNumberHoverStyleClass to set.
	 */
	public void setPageNumberHoverStyleClass(String pageNumberHoverStyleClass) {
		this.pageNumberHoverStyleClass = pageNumberHoverStyleClass;
	}

	/**
	 * Sets the name of the style class for the currently selected page number in the control.
	 * 
	 * @param pageNumberSelectedStyleClass The pageNumberSelectedStyleClass to set.
	 */
	public void setPageNumberSelectedStyleClass(String pageNumberSelectedStyleClass) {
		this.pageNumberSelectedStyleClass = pageNumberSelectedStyleClass;
	}

	/**
	 * Sets the name of the style class for the page numbers in the pager control.
	 * 
	 * @param pageNumberStyleClass The pageNumberStyleClass to set.
	 */
	public void setPageNumberStyleClass(String pageNumberStyleClass) {
		this.pageNumberStyleClass = pageNumberStyleClass;
	}

	/**
	 * Sets the pager control's CSS style setting.
	 * 
	 * @param style The style to set.
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * Sets the name of the style class to use for the pager control.
	 * 
	 * @param cssName The styleClass to set.
	 */
	public void setStyleClass(String cssName) {
		// The parameter name differs, but the value is stored as styleClass.
		this.styleClass = cssName;
	}


	/**
	 * @inheritDoc
	 */
	public void restoreState(FacesContext context, Object state) {
		// Slot 0 holds the Pager state and slots 1 to 5 hold the fields in declaration order. The
		// state must be the array built by saveState.
		Object[] values = (Object[])state;
		// Restoring the superclass first keeps the nested layout symmetric with saveState.
		super.restoreState(context, values[0]);
		this.pageNumberHoverStyleClass = (String)values[1];
		this.pageNumberSelectedStyleClass = (String)values[2];
		this.pageNumberStyleClass = (String)values[3];
		this.style = (String)values[4];
		this.styleClass = (String)values[5];
	}

	/**
	 * @inheritDoc
	 */
	public Object saveState(FacesContext context) {
		// Six slots: one for Pager state plus five fields. Any new field needs a new index here
		// and in restoreState.
		Object[] values = new Object[6];
		values[0] = super.saveState(context);
		values[1] = this.pageNumberHoverStyleClass;
		values[2] = this.pageNumberSelectedStyleClass;
		values[3] = this.pageNumberStyleClass;
		values[4] = this.style;
		values[5] = this.styleClass;
		return values;
	}
}
