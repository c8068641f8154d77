/*
 * Fills in the hooks BaseSelectItemListRenderer leaves to a product. allowManyValues says the list
 * takes several values. renderSelectItem draws one item as a check box, or as a radio button when
 * the radio attribute is TRUE, and marks it checked when the list's value array holds the item's
 * value. renderClientEventsInitJSCode registers the component on the client and writes one script
 * comment per client-side event for it.
 */
package com.lorvotor.faces.shared.example;

import com.lorvotor.faces.shared.component.BaseSelectItemList;
import com.lorvotor.faces.shared.event.ClientEvent;
import com.lorvotor.faces.shared.renderkit.html.BaseSelectItemListRenderer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.model.SelectItem;

/**
 * A product's part of a select list renderer: its two hooks. Draws check boxes, or radio
 * buttons when the list's "radio" attribute is set, and writes the list's client events.
 */
public class CheckListRenderer extends BaseSelectItemListRenderer {

	protected boolean allowManyValues() {
		return true;
	}

	protected void renderSelectItem(FacesContext context, ResponseWriter writer, BaseSelectItemList list, SelectItem item) throws IOException {
		String id = list.getClientId(context);
		Map attributes = list.getAttributes();
		// The value is cast to an Object array, as a many-valued list holds it; a null value
		// leaves every item unchecked.
		boolean checked = list.getValue() != null && Arrays.asList((Object[])list.getValue()).contains(item.getValue());
		// Attributes are compared with Boolean.TRUE, so a missing attribute or the string "true"
		// counts as false.
		boolean disabled = Boolean.TRUE.equals(attributes.get("disabled"));
		boolean readOnly = Boolean.TRUE.equals(attributes.get("readOnly"));
		if (Boolean.TRUE.equals(attributes.get("radio"))) {
			renderRadioButton(context, writer, list, id, id, item.getValue(), checked, item.getLabel(), null, null,
					disabled, readOnly, null, null, null, null, null, null, null, null);
		} else {
			renderCheckbox(context, writer, list, id, id, item.getValue(), checked, item.getLabel(), null, null,
					disabled, readOnly, null, null, null, null, null, null, null, null);
		}
	}

	protected void renderClientEventsInitJSCode(FacesContext context, ResponseWriter writer, UIComponent component) throws IOException {
		registerComponentOnClientSide(context, writer, component);
		// Events are looked up by this component's client id; a click event with item 3 would
		// write // event src click 3.
		Iterator events = getClientSideEvents(context, component.getClientId(context)).iterator();
		while (events.hasNext()) {
			ClientEvent event = (ClientEvent)events.next();
			writeJavascriptEmbeded(context, writer, "// event " + event.getEventSource() + " " + event.getEventName()
					+ " " + event.getEventArgument("item"));
		}
	}
}
