package com.lorvotor.faces.shared.component;

import com.lorvotor.faces.shared.helpers.DataBindingHelper;
import com.lorvotor.faces.shared.version.UnifiedCommand;

import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * State holder behavior for link components. The action and the action listener come from
 * UnifiedCommand: LinkRenderer.decode queues an ActionEvent, and broadcasting it runs both.
 */
public class Link extends UnifiedCommand {

	/**
	 * A null field means no local value, and the getters then consult the value expression of the
	 * same name.
	 */
	private Boolean disabled = null;

	private String tooltip = null;

	private String shortcut = null;

	private String smartRefreshIds = null;

	private String iconPosition = null;

	private String iconUrl = null;

	private String hoverIconUrl = null;

	private Converter converter = null;

	/**
	 * Gets whether the link is disabled.
	 * @return Returns true if the link is disabled.
	 */
	public boolean isDisabled() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.disabled,getUnifiedValueExpression("disabled"),false);
	}

	/**
	 * Gets the tooltip of the link.
	 * @return Returns the tooltip.
	 */
	public String getTooltip() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.tooltip,getUnifiedValueExpression("tooltip"));
	}

	/**
	 * Gets the access key of the link.
	 * @return Returns the shortcut.
	 */
	public String getShortcut() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.shortcut,getUnifiedValueExpression("shortcut"));
	}

	/**
	 * Gets the comma separated ids of the components refreshed when the link is clicked.
	 * @return Returns the smartRefreshIds.
	 */
	public String getSmartRefreshIds() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.smartRefreshIds,getUnifiedValueExpression("smartRefreshIds"));
	}

	/**
	 * Gets the side of the label the icon is drawn on: "left" or "right".
	 * @return Returns the iconPosition.
	 */
	public String getIconPosition() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.iconPosition,getUnifiedValueExpression("iconPosition"));
	}

	/**
	 * Gets the URL of the icon of the link.
	 * @return Returns the iconUrl.
	 */
	public String getIconUrl() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.iconUrl,getUnifiedValueExpression("iconUrl"));
	}

	/**
	 * Gets the URL of the icon shown while the cursor is over the link.
	 * @return Returns the hoverIconUrl.
	 */
	public String getHoverIconUrl() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.hoverIconUrl,getUnifiedValueExpression("hoverIconUrl"));
	}

	/**
	 * Gets the converter of the link's value.
	 * @return Returns the converter.
	 */
	public Converter getConverter() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),this.converter,getUnifiedValueExpression("converter"));
	}

	/**
	 * Sets whether the link is disabled.
	 * @param disabled
	 */
	public void setDisabled(boolean disabled) {
		this.disabled = new Boolean(disabled);
	}

	/**
	 * Sets the tooltip of the link.
	 * @param tooltip The tooltip to set.
	 */
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	/**
	 * Sets the access key of the link.
	 * @param shortcut The shortcut to set.
	 */
	public void setShortcut(String shortcut) {
		this.shortcut = shortcut;
	}

	/**
	 * Sets the comma separated ids of the components refreshed when the link is clicked.
	 * @param smartRefreshIds The smartRefreshIds to set.
	 */
	public void setSmartRefreshIds(String smartRefreshIds) {
		this.smartRefreshIds = smartRefreshIds;
	}

	/**
	 * Sets the side of the label the icon is drawn on: "left" or "right".
	 * @param iconPosition The iconPosition to set.
	 */
	public void setIconPosition(String iconPosition) {
		this.iconPosition = iconPosition;
	}

	/**
	 * Sets the URL of the icon of the link.
	 * @param iconUrl The iconUrl to set.
	 */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Sets the URL of the icon shown while the cursor is over the link.
	 * @param hoverIconUrl The hoverIconUrl to set.
	 */
	public void setHoverIconUrl(String hoverIconUrl) {
		this.hoverIconUrl = hoverIconUrl;
	}

	/**
	 * Sets the converter of the link's value.
	 * @param converter The converter to set.
	 */
	public void setConverter(Converter converter) {
		this.converter = converter;
	}

	/**
	 * @inheritDoc
	 */
	public void restoreState(FacesContext context, Object state) {
		// Slot 0 is the UnifiedCommand state; the order matches saveState slot for slot.
		Object[] values=(Object[])state;
		super.restoreState(context,values[0]);
		this.disabled = (Boolean)values[1];
		this.tooltip = (String)values[2];
		this.shortcut = (String)values[3];
		this.smartRefreshIds = (String)values[4];
		this.iconPosition = (String)values[5];
		this.iconUrl = (String)values[6];
		this.hoverIconUrl = (String)values[7];
		this.converter = (Converter)restoreAttachedState(context,values[8]);
	}

	/**
	 * @inheritDoc
	 */
	public Object saveState(FacesContext context) {
		Object[] values=new Object[9];
		values[0]=super.saveState(context);
		values[1]=this.disabled;
		values[2]=this.tooltip;
		values[3]=this.shortcut;
		values[4]=this.smartRefreshIds;
		values[5]=this.iconPosition;
		values[6]=this.iconUrl;
		values[7]=this.hoverIconUrl;
		values[8]=saveAttachedState(context,this.converter);
		return values;
	}
}
