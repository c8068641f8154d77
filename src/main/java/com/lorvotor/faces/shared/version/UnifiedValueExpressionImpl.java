/*
 * Wraps one EL ValueExpression and evaluates it against the ELContext taken from each call's
 * FacesContext. With no expression, getExpressionString, getValue and getType return null,
 * setValue does nothing and isEmpty reports true.
 */
package com.lorvotor.faces.shared.version;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

public class UnifiedValueExpressionImpl implements UnifiedValueExpression
{
	private ValueExpression valueExpression;
	
	public UnifiedValueExpressionImpl(){}
	
	public UnifiedValueExpressionImpl(ValueExpression expr)
	{
		valueExpression = expr;
	}
	
	public String getExpressionString() 
	{
		return valueExpression != null ? valueExpression.getExpressionString() : null;
	}

	public Object getValueExpression()
	{
		return valueExpression;
	}

	@Override
	public Object getValue(FacesContext context) 
	{
		return valueExpression != null ? valueExpression.getValue(context.getELContext()) : null;
	}
	
	@Override
	public Class getType(FacesContext context) 
	{
		if(valueExpression != null)
		{
			ELContext elContext = context.getELContext();
			return valueExpression.getType(elContext);
		}
		return null;
	}
	
	@Override
	public void setValue(FacesContext context, Object value) 
	{
		if(valueExpression != null)
		{
			ELContext elContext = context.getELContext();
			valueExpression.setValue(elContext, value);
		}
	}

	@Override
	public boolean isLiteral() {
		return valueExpression.isLiteralText();
	}
	
	/**
	 * Builds a diagnostic dump of the type, expected type, expression string, implementation class
	 * and current value, one per line; it evaluates the expression, so bean getters may run.
	 */
	public String toString(FacesContext context)
	{
		StringBuffer b = new StringBuffer();
		b.append("type ").append(getType(context))
			.append("\nexpType ").append(valueExpression.getExpectedType())
			.append("\nexprString ").append(valueExpression.getExpressionString())
			.append("\nclass ").append(valueExpression.getClass())
			.append("\nvalue ").append(getValue(context));
		return b.toString();		
	}

	@Override
	public boolean isEmpty(FacesContext context) 
	{
		Object value = getValue(context);
		// For example, null or "" counts as empty, while " " (one space) or 0 does not, since only
		// a String's length is checked.
		if (value == null)
			return true;
		if (value instanceof String && ((String)value).length() == 0)
			return true;
		return false;
	}
}
