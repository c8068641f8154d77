/*
 * Declares a serializable wrapper for reading, writing and typing a value expression through a
 * FacesContext, plus checks for an empty value or literal text.
 */
package com.lorvotor.faces.shared.version;

import java.io.Serializable;

import javax.faces.context.FacesContext;

public interface UnifiedValueExpression extends Serializable 
{
	public String getExpressionString();
	public Object getValueExpression();
	public Object getValue(FacesContext context);
	public boolean isEmpty(FacesContext context);
	public Class getType(FacesContext context);
	public void setValue(FacesContext context, Object value);
	public boolean isLiteral();
}
