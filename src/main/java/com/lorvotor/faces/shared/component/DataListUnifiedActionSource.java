/*
 * Keeps a data list's action and action-listener expressions in two protected fields and exposes
 * them through the UnifiedActionSource accessors with no conversion. The fields are not saved
 * here; DataListActionSource reads, writes and saves them directly.
 */
package com.lorvotor.faces.shared.component;

import com.lorvotor.faces.shared.version.UnifiedActionSource;
import com.lorvotor.faces.shared.version.UnifiedMethodExpression;

/**
 * Base class for components implementing the UnifiedActionSource contract
 */
public class DataListUnifiedActionSource extends DataList implements UnifiedActionSource {
	
	/**
	 * The unified action.
	 */
	protected UnifiedMethodExpression unifiedAction;
	/**
	 * The unified action listener.
	 */
	protected UnifiedMethodExpression unifiedActionListener;

	/*-------------------------- UnifiedActionSource implementation -----------------------*/
	
	public UnifiedMethodExpression getUnifiedAction() {
		return unifiedAction;
	}

	public UnifiedMethodExpression getUnifiedActionListener() {
		return unifiedActionListener;
	}

	/**
	 * Stores the expression as given, so a null argument clears the action.
	 */
	public void setUnifiedAction(UnifiedMethodExpression action) {
		this.unifiedAction = action;
	}

	public void setUnifiedActionListener(UnifiedMethodExpression actionListener) {
		this.unifiedActionListener = actionListener;
	}	
}
