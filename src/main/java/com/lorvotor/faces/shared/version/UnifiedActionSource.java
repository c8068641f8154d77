/*
 * Defines the contract for commands whose action and action listener are read and set as unified
 * method expressions.
 */
package com.lorvotor.faces.shared.version;

/**
 * Unified Action Source for MethodBnidings and MethodExpressions
 * 
 * 
 */
public interface UnifiedActionSource
{
	public UnifiedMethodExpression getUnifiedAction();
	public void setUnifiedAction(UnifiedMethodExpression action);
	public void setUnifiedActionListener(UnifiedMethodExpression actionListener);
	public UnifiedMethodExpression getUnifiedActionListener();
}
