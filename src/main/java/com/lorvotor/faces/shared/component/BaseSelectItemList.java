package com.lorvotor.faces.shared.component;

import com.lorvotor.faces.shared.enumeration.Orientation;
import com.lorvotor.faces.shared.helpers.DataBindingHelper;
import com.lorvotor.faces.shared.version.UnifiedInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItem;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

/**
 * Base class of the input components that offer a list of items, taken from their
 * <code>UISelectItem</code> and <code>UISelectItems</code> children.
 */
public abstract class BaseSelectItemList extends UnifiedInput
{
	/**
	 * A null field means no local value, and the getters then consult the value expression of the
	 * same name.
	 */
	private String tooltip = null;

	private String layout = null;

	/**
	 * Gets the tooltip of the list.
	 * @return Returns the tooltip.
	 */
	public String getTooltip() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.tooltip,getUnifiedValueExpression("tooltip"));
	}

	/**
	 * Sets the tooltip of the list.
	 * @param tooltip The tooltip to set.
	 */
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	/**
	 * Gets how the items are laid out: the name of an Orientation, "horizontal" when not set.
	 * @return Returns the layout.
	 */
	public String getLayout() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.layout,getUnifiedValueExpression("layout"),Orientation.HORIZONTAL.name());
	}

	/**
	 * Sets how the items are laid out: "horizontal" or "vertical".
	 * @param layout The layout to set.
	 */
	public void setLayout(String layout) {
		this.layout = layout;
	}

	/**
	 * Returns the items of the UISelectItem and UISelectItems children, in their order. A
	 * UISelectItems value may be a SelectItem, an array or collection of them, or a map from
	 * label to value.
	 */
	public SelectItem[] getSelectItems() {
		List items = new ArrayList();
		Iterator kids = getChildren().iterator();
		while (kids.hasNext()) {
			UIComponent kid = (UIComponent)kids.next();
			if (kid instanceof UISelectItem) {
				UISelectItem item = (UISelectItem)kid;
				Object value = item.getValue();
				if (value instanceof SelectItem) {
					items.add(value);
				} else {
					items.add(new SelectItem(item.getItemValue(), item.getItemLabel(), item.getItemDescription(), item.isItemDisabled()));
				}
			} else if (kid instanceof UISelectItems) {
				Object value = ((UISelectItems)kid).getValue();
				if (value instanceof SelectItem) {
					items.add(value);
				} else if (value instanceof SelectItem[]) {
					items.addAll(Arrays.asList((SelectItem[])value));
				} else if (value instanceof Collection) {
					items.addAll((Collection)value);
				} else if (value instanceof Map) {
					Iterator entries = ((Map)value).entrySet().iterator();
					while (entries.hasNext()) {
						Map.Entry entry = (Map.Entry)entries.next();
						items.add(new SelectItem(entry.getValue(), String.valueOf(entry.getKey())));
					}
				}
			}
		}
		return (SelectItem[])items.toArray(new SelectItem[items.size()]);
	}

	/**
	 * @inheritDoc
	 */
	public void restoreState(FacesContext context, Object state) {
		Object[] values=(Object[])state;
		super.restoreState(context,values[0]);
		this.tooltip = (String)values[1];
		this.layout = (String)values[2];
	}

	/**
	 * @inheritDoc
	 */
	public Object saveState(FacesContext context) {
		Object[] values=new Object[3];
		values[0]=super.saveState(context);
		values[1]=this.tooltip;
		values[2]=this.layout;
		return values;
	}
}
