/*
 * Wraps a fixed outcome string as a JSF MethodBinding. Both invoke and getExpressionString return
 * that string whatever the context or parameters, and getType reports String. The class is
 * Serializable, so it can be kept in saved view state.
 */
package com.lorvotor.faces.shared.version;

import java.io.Serializable;

import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

/**
 * Method binding for a literal outcome: invoking it returns the outcome itself.
 */
public class ConstantUnifiedMethodBinding extends MethodBinding implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String outcome;

	public ConstantUnifiedMethodBinding(String outcome)
	{
		this.outcome = outcome;
	}

	public Object invoke(FacesContext context, Object[] params)
	{
		return outcome;
	}

	public Class getType(FacesContext context)
	{
		return String.class;
	}

	public String getExpressionString()
	{
		return outcome;
	}
}
