/*
 * Adapts a standard UIOutput to UnifiedComponent by exposing its value expressions as
 * UnifiedValueExpression wrappers and reporting itself as its own main component. The static
 * saveAttachedState and restoreAttachedState pair unwrap unified expressions into the raw EL or
 * binding object before saving and rewrap raw objects through UnificationHelper after restoring,
 * so saved state holds only standard JSF types.
 */
package com.lorvotor.faces.shared.version;

import java.io.Serializable;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponentBase;
import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

public class UnifiedOutput extends UIOutput implements UnifiedComponent, Serializable
{
	@Override
	public UnifiedValueExpression getUnifiedValueExpression(String name) 
	{
		ValueExpression valExp = getValueExpression(name);
		// A name with no bound expression yields null rather than an empty wrapper.
		if (valExp != null)
		{
			return new UnifiedValueExpressionImpl(valExp);
		}
		return null;
	}

	public Object getExpressionContext() 
	{
		return getFacesContext();
	}

	@Override
	public void setUnifiedValueExpression(String name, Object valueExpr) 
	{
		// Assumes valueExpr is a UnifiedValueExpression wrapping a ValueExpression; any other
		// object fails a cast with ClassCastException.
		setValueExpression(name,(ValueExpression) ((UnifiedValueExpression)valueExpr).getValueExpression());
	}
	
	@Override
	public String getExtendedClientId(FacesContext context) 
	{
		return getClientId(context);
	}

	@Override
	public UnifiedComponent getMainComponent() 
	{
		return this;
	}
	
	public static Object saveAttachedState(FacesContext context, Object object)
	{
		if(object instanceof UnifiedValueExpression){
			return UIComponentBase.saveAttachedState(context, ((UnifiedValueExpression) object).getValueExpression());
		} else if (object instanceof UnifiedMethodExpression){
			// getMethodExpression yields either a MethodExpression or a MethodBinding, which is
			// why restoreAttachedState checks for both types.
			return UIComponentBase.saveAttachedState(context, ((UnifiedMethodExpression) object).getMethodExpression());
		} else {
			return UIComponentBase.saveAttachedState(context, object);
		}
	}
	
	public static Object restoreAttachedState(FacesContext context, Object stateObj) throws IllegalStateException
	{
		Object restored = UIComponentBase.restoreAttachedState(context, stateObj);
		
		if(restored instanceof MethodExpression)
		{
			return UnificationHelper.createUnifiedMethodExpression((MethodExpression)restored);
		}
		else if(restored instanceof MethodBinding)
		{
			return UnificationHelper.createUnifiedMethodExpression((MethodBinding)restored);
		}
		else if(restored instanceof ValueExpression)
		{
			return UnificationHelper.createUnifiedValueExpression(context, restored);
		} 
		else
		{
			// Any other restored object, including null, is returned unchanged.
			return restored;
		}
	}
}
