/*
 * Wraps a fixed outcome as an EL MethodExpression, so a literal action acts like a method call.
 * invoke and getExpressionString return the outcome, and getMethodInfo describes an unnamed method
 * returning String with no parameters. isLiteralText is true. Two instances are equal when their
 * outcomes are equal, and two null outcomes also count as equal.
 */
package com.lorvotor.faces.shared.version;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.el.MethodInfo;

/**
 * Method expression for a literal outcome, such as action="save": invoking it returns the
 * outcome itself, with no EL evaluation.
 */
public class ConstantUnifiedMethodExpression extends MethodExpression
{
	private static final long serialVersionUID = 1L;

	private String outcome;

	public ConstantUnifiedMethodExpression(String outcome)
	{
		this.outcome = outcome;
	}

	public MethodInfo getMethodInfo(ELContext context)
	{
		return new MethodInfo(null, String.class, new Class[0]);
	}

	public Object invoke(ELContext context, Object[] params)
	{
		return outcome;
	}

	public String getExpressionString()
	{
		return outcome;
	}

	public boolean isLiteralText()
	{
		return true;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof ConstantUnifiedMethodExpression))
		{
			return false;
		}
		String other = ((ConstantUnifiedMethodExpression)obj).outcome;
		// Compares null-safely: two null outcomes are equal, which matches hashCode giving 0 for
		// null.
		return outcome == null ? other == null : outcome.equals(other);
	}

	public int hashCode()
	{
		return outcome == null ? 0 : outcome.hashCode();
	}
}
