package com.lorvotor.faces.shared.component.html;

import com.lorvotor.faces.shared.component.DataList;
import com.lorvotor.faces.shared.enumeration.Orientation;
import com.lorvotor.faces.shared.helpers.DataBindingHelper;

import javax.faces.context.FacesContext;

/**
 * State holder HTML component behavior for "box repeater" component rendererType: a DataList whose
 * rows are laid out one after another, vertically or horizontally, a page of size rows at a time.
 */

public class HtmlBoxRepeater extends DataList {

	/**  
	 * Component type.
	 */
	public static String COMPONENT_TYPE = "com.lorvotor.faces.shared.HtmlBoxRepeater";

	/**  
	 * Renderer rendererType.
	 */
	public static String RENDERER_TYPE = "com.lorvotor.faces.shared.BoxRepeaterRenderer";

	/**
	 * A null field means no local value, and the getters then consult the value expression of the
	 * same name.
	 */
	private String orientation = null;

	private String style = null;

	private String styleClass = null;

	/**
	 * Creates a new <code>HtmlBoxRepeater</code> with rendererType "com.lorvotor.faces.shared.BoxRepeaterRenderer".
	 */
	public HtmlBoxRepeater() {
		setRendererType(RENDERER_TYPE);
	}

	/**
	 * True: BoxRepeaterRenderer.encodeChildren lays out the rows itself.
	 */
	public boolean getRendersChildren() {
		return true;
	}

	/**
	 * Gets the orientation of the rows: "vertical" (the default) or "horizontal". Never null.
	 * @return Returns the orientation.
	 */
	public String getOrientation() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.orientation,getUnifiedValueExpression("orientation"),Orientation.VERTICAL.name());
	}

	/**
	 * Gets the number of rows on a page, which is the page size.
	 * @return Returns the size.
	 */
	public int getSize() {
		return getPageSize();
	}

	/**
	 * Gets the inline style of the repeater.
	 * @return Returns the style.
	 */
	public String getStyle() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.style,getUnifiedValueExpression("style"));
	}

	/**
	 * Gets the style class name of the repeater.
	 * @return Returns the styleClass.
	 */
	public String getStyleClass() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.styleClass,getUnifiedValueExpression("styleClass"));
	}

	/**
	 * Sets the orientation of the rows: "vertical" or "horizontal".
	 * @param orientation The orientation to set.
	 */
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	/**
	 * Sets the number of rows on a page, which is the page size.
	 * @param size The size to set.
	 */
	public void setSize(int size) {
		setPageSize(size);
	}

	/**
	 * Sets the inline style of the repeater.
	 * @param style The style to set.
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * Sets the style class name of the repeater.
	 * @param styleClass The styleClass to set.
	 */
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	/**
	 * A "size" expression is kept as the "pageSize" one, which getPageSize reads.
	 */
	public void setUnifiedValueExpression(String name, Object binding) {
		super.setUnifiedValueExpression("size".equals(name) ? "pageSize" : name, binding);
	}

	/**
	 * @inheritDoc
	 */
	public void restoreState(FacesContext context, Object state) {
		// Slot 0 is the DataList state, which holds the size as the page size.
		Object[] values=(Object[])state;
		super.restoreState(context,values[0]);
		this.orientation = (String)values[1];
		this.style = (String)values[2];
		this.styleClass = (String)values[3];
	}

	/**
	 * @inheritDoc
	 */
	public Object saveState(FacesContext context) {
		Object[] values=new Object[4];
		values[0]=super.saveState(context);
		values[1]=this.orientation;
		values[2]=this.style;
		values[3]=this.styleClass;
		return values;
	}
}
