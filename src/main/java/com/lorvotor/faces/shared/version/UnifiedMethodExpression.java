/*
 * Declares a serializable wrapper that lets callers invoke, describe, type and resolve a method
 * expression without knowing which JSF API backs it.
 */
package com.lorvotor.faces.shared.version;

import java.io.Serializable;

import javax.faces.context.FacesContext;

public interface UnifiedMethodExpression extends Serializable {
	public Object invoke(FacesContext context, Object[] params);
	public String getExpressionString();
	public Object getMethodExpression();
	public Class getType(FacesContext context);

	void checkExistense(FacesContext context) throws Exception;
}
