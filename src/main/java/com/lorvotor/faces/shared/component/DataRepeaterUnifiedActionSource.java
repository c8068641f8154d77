package com.lorvotor.faces.shared.component;

import com.lorvotor.faces.shared.version.UnifiedActionSource;
import com.lorvotor.faces.shared.version.UnifiedMethodExpression;

/**
 * Base class for repeaters implementing the UnifiedActionSource contract
 */
public class DataRepeaterUnifiedActionSource extends DataRepeater implements UnifiedActionSource {
	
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
	 * Stores the expression as given. The MethodBinding and MethodExpression setters in
	 * DataRepeaterActionSource write this same field after conversion.
	 */
	public void setUnifiedAction(UnifiedMethodExpression action) {
		this.unifiedAction = action;
	}

	/**
	 * This is the same field that setActionListener in DataRepeaterActionSource fills.
	 */
	public void setUnifiedActionListener(UnifiedMethodExpression actionListener) {
		this.unifiedActionListener = actionListener;
	}	
}
