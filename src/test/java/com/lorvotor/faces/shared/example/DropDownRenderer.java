/*
 * Draws a BaseSelectItemList as a single-valued drop-down. encodeBegin checks the product license
 * and then passes the list's items, tooltip and single value to renderDropDownList.
 */
package com.lorvotor.faces.shared.example;

import com.lorvotor.faces.shared.component.BaseSelectItemList;
import com.lorvotor.faces.shared.renderkit.html.BaseHtmlInputRenderer;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * A product's single-valued input in the example: a select list drawn as a drop-down.
 */
public class DropDownRenderer extends BaseHtmlInputRenderer {

	public void encodeBegin(FacesContext context, UIComponent component) throws IOException {
		BaseSelectItemList list = (BaseSelectItemList)component;
		String id = list.getClientId(context);
		checkLicense(context, PRODUCT_NAME);
		// The single value is wrapped in a one-element array, the form renderDropDownList takes
		// for selected values.
		renderDropDownList(context, context.getResponseWriter(), list, id, id, null, null, false, false, null,
				list.getTooltip(), null, list.getSelectItems(), new Object[] {list.getValue()}, null, null, null, null, null, null);
	}
}
