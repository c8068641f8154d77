/*
 * Builds, once per bean, a panel of select lists and two commands bound to this bean, then records
 * what runs on postback. list() binds each list's value to values.<id> and adds one select item
 * per blank-separated name. command() wires an action and the shared listen listener. getState
 * prints the map in key order plus the log, so the page shows each request's effect.
 */
package com.lorvotor.faces.shared.example;

import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedCommand;
import com.lorvotor.faces.shared.version.UnifiedMethodExpression;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItem;
import javax.faces.component.html.HtmlPanelGroup;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

/**
 * Backing bean of bases.xhtml: select lists drawn by the example's renderers and unified commands.
 */
public class BasesBean {

	/**
	 * A TreeMap keeps the keys sorted, so getState prints them in the same order every time.
	 */
	private final Map values = new TreeMap();

	private String log = "";

	private UIComponent controls;

	public BasesBean() {
		// The multi-valued lists hold String arrays and the drop-down a single string; off and ro
		// start with keep, a value none of their items has.
		values.put("checks", new String[] {"b"});
		values.put("radios", new String[] {"2"});
		values.put("drop", "y");
		values.put("off", new String[] {"keep"});
		values.put("ro", new String[] {"keep"});
	}

	/** The controls, built once and kept in the view from then on. */
	public UIComponent getControls() {
		// Built only while controls is null; once JSF hands the bound component back through
		// setControls, that tree is reused instead.
		if (controls == null) {
			FacesContext context = FacesContext.getCurrentInstance();
			controls = new HtmlPanelGroup();
			List kids = controls.getChildren();
			CheckList checks = list(context, "checks", CheckList.class.getName(), "vertical", "a b c");
			checks.setTooltip("Pick some");
			checks.getAttributes().put("style", "color: red");
			checks.getAttributes().put("styleClass", "demoList");
			kids.add(checks);
			CheckList radios = list(context, "radios", CheckList.class.getName(), "horizontal", "1 2");
			radios.getAttributes().put("radio", Boolean.TRUE);
			kids.add(radios);
			// The drop-down is still a CheckList component, only drawn by DropDownRenderer.
			kids.add(list(context, "drop", DropDownRenderer.class.getName(), "horizontal", "x y"));
			CheckList off = list(context, "off", CheckList.class.getName(), "horizontal", "a b");
			off.getAttributes().put("disabled", Boolean.TRUE);
			kids.add(off);
			CheckList ro = list(context, "ro", CheckList.class.getName(), "horizontal", "a b");
			ro.getAttributes().put("readOnly", Boolean.TRUE);
			kids.add(ro);
			// an action set as a MethodBinding, as UnifiedCommand.setAction keeps it: it must survive the postback
			kids.add(command(context, "act", UnificationHelper.createUnifiedMethodExpression(
					context.getApplication().createMethodBinding("#{basesBean.act}", null))));
			// A literal outcome wrapped as a unified method expression: its action calls no bean
			// method and only yields done.
			kids.add(command(context, "constant", UnificationHelper.createUnifiedMethodExpression(
					UnificationHelper.createConstantUnifiedMethodExpression("done"))));
		}
		return controls;
	}

	public void setControls(UIComponent controls) {
		this.controls = controls;
	}

	/**
	 * id has three roles: component id, key in values and tail of the value expression. Each
	 * item's label is its value in upper case, so "a b c" gives A, B and C.
	 */
	private static CheckList list(FacesContext context, String id, String rendererType, String layout, String items) {
		CheckList list = new CheckList();
		list.setId(id);
		list.setRendererType(rendererType);
		list.setLayout(layout);
		list.setUnifiedValueExpression("value", UnificationHelper.createUnifiedValueExpression(context, "#{basesBean.values." + id + "}"));
		String[] names = items.split(" ");
		for (int i = 0; i < names.length; i++) {
			UISelectItem item = new UISelectItem();
			item.setItemValue(names[i]);
			item.setItemLabel(names[i].toUpperCase());
			list.getChildren().add(item);
		}
		return list;
	}

	/**
	 * The button text is the id; every command shares the listen listener, which logs the
	 * command's id.
	 */
	private static UnifiedCommand command(FacesContext context, String id, UnifiedMethodExpression action) {
		UnifiedCommand command = new UnifiedCommand();
		command.setId(id);
		command.setValue(id);
		command.setUnifiedAction(action);
		command.setUnifiedActionListener(UnificationHelper.createUnifiedMethodExpression(context, "#{basesBean.listen}",
				new Class[] {ActionEvent.class}));
		return command;
	}

	public String act() {
		// Returning null keeps the same view, so the page shows the updated log after the
		// postback.
		log += "action;";
		return null;
	}

	public void listen(ActionEvent event) {
		log += "listener(" + event.getComponent().getId() + ");";
	}

	public Map getValues() {
		return values;
	}

	/** The values and the log, as the page shows them. */
	public String getState() {
		StringBuffer result = new StringBuffer();
		for (Iterator i = values.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry)i.next();
			Object value = entry.getValue();
			// Arrays print as a list, such as checks=[b]; single values print as they are.
			result.append(entry.getKey()).append('=')
				.append(value instanceof Object[] ? Arrays.asList((Object[])value).toString() : value).append(' ');
		}
		return result.append("log=").append(log).toString();
	}
}
