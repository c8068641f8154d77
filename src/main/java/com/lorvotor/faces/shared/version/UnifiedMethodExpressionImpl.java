/*
 * Wraps either an EL MethodExpression or a legacy MethodBinding and forwards each call to
 * whichever is set, checking the expression first. With neither set, as after the no-arg
 * constructor, invoke, getExpressionString and getType return null and checkExistense does
 * nothing.
 */
package com.lorvotor.faces.shared.version;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

public class UnifiedMethodExpressionImpl implements UnifiedMethodExpression
{
	private static final long serialVersionUID = -8706429852705997843L;
	/**
	 * Takes precedence over methodBinding in every method when both are non-null.
	 */
	private MethodExpression methodExpression;
	private MethodBinding methodBinding;
	
	public UnifiedMethodExpressionImpl(){}
	
	public UnifiedMethodExpressionImpl(MethodBinding mb)
	{
		methodBinding = mb;
	}
	
	public UnifiedMethodExpressionImpl(MethodExpression expr)
	{
		methodExpression = expr;
	}
	
	public Object invoke(FacesContext context, Object[] params) 
	{
		// The EL path needs the ELContext derived from the FacesContext, whereas MethodBinding
		// takes the FacesContext directly.
		if(methodExpression != null)
		{
			ELContext elContext = context.getELContext();
			return methodExpression.invoke(elContext, params);
		}
		else if (methodBinding != null)
		{
			return methodBinding.invoke(context, params);
		}
		return null;
	}

	public String getExpressionString() 
	{
		return methodExpression != null ? methodExpression.getExpressionString() : 
				methodBinding != null ? methodBinding.getExpressionString() : 
					null;
	}
	
	/**
	 * The wrapped MethodExpression, else the wrapped MethodBinding: what saveAttachedState keeps
	 * and convertToMethodBinding hands back.
	 */
	public Object getMethodExpression()
	{
		return methodExpression != null ? methodExpression : methodBinding;
	}

	@Override
	public Class getType(FacesContext context) 
	{
		if(methodExpression != null)
		{
			ELContext elContext = context.getELContext();
			// The return type comes from the resolved MethodInfo; for a MethodBinding, getType
			// plays the same role.
			return methodExpression.getMethodInfo(elContext).getReturnType();
		}
		else if (methodBinding != null)
		{
			return methodBinding.getType(context);
		}
		return null;
	}

	@Override
	public void checkExistense(FacesContext context) throws Exception {
		
		if(methodExpression != null)
		{
			// The MethodInfo is discarded; the target is resolved only so that an unresolvable one
			// throws out to the caller.
			methodExpression.getMethodInfo(context.getELContext());
		}
		else if (methodBinding != null)
		{
			methodBinding.getType(context);
		}		
	}
}
