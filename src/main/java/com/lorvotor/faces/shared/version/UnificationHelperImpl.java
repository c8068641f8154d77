package com.lorvotor.faces.shared.version;

import javax.el.ELContext;
import javax.el.ELException;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.MethodNotFoundException;
import javax.el.PropertyNotFoundException;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

/**
 * Abstract operations for unify Expressions from Faces version 1.1 to 1.2
 * 
 * 
 */
public class UnificationHelperImpl extends UnificationHelper
{
	public UnificationHelperImpl()
	{
	}
	
	/**
	 * Creates an unified expression for constant value
	 * @param outcome
	 * @return
	 */
	public Object createConstantUnifiedMethodExpressionInstance(String outcome){
		// A literal outcome wrapped as a method expression, with no EL evaluation.
		return new ConstantUnifiedMethodExpression(outcome);
	}
	
	/* (non-Javadoc)
	 * @see com.lorvotor.faces.shared.version.UnificationHelper#getUnifiedMethodExpressionInstance(java.lang.Object)
	 */
	public UnifiedMethodExpression getUnifiedMethodExpressionInstance(Object methodExpression)
	{
		// methodExpression is a MethodBinding, a MethodExpression or null.
		return methodExpression instanceof MethodBinding ? new UnifiedMethodExpressionImpl((MethodBinding)methodExpression)
				: new UnifiedMethodExpressionImpl((MethodExpression)methodExpression);
	}

	/* (non-Javadoc)
	 * @see com.lorvotor.faces.shared.version.UnificationHelper#getUnifiedValueExpressionInstance(java.lang.Object)
	 */
	public UnifiedValueExpression getUnifiedValueExpressionInstance(Object valueExpression)
	{
		// valueExpression must be a ValueExpression or null.
		return new UnifiedValueExpressionImpl((ValueExpression)valueExpression);
	}

	/**
	 * Creates an instance of UnifiedValueExpression object
	 * @param expr
	 * @return
	 */
	public UnifiedValueExpression createUnifiedValueExpressionInstance(Object context, Object expr){
		ValueExpression ve = null;
		try{
			// An existing ValueExpression is used as is. Any other expr is taken as an expression
			// String and parsed with the application's factory.
			if (expr instanceof ValueExpression)
			{
				ve = (ValueExpression)expr;
			}
			else
			{
				ExpressionFactory exprFactory = ((FacesContext)context).getApplication().getExpressionFactory();
				ELContext elContext = ((FacesContext)context).getELContext();
				// The expected type is Object, so the value is not coerced on evaluation.
				ve = exprFactory.createValueExpression(elContext, (String)expr, Object.class);
			}
		} catch(Exception e){
			throw e;
		}
		return new UnifiedValueExpressionImpl(ve);
	}
	
	/**
	 * Creates an instance of UnifiedMethodExpression object
	 * @param expr
	 * @return
	 */
	public UnifiedMethodExpression createUnifiedMethodExpressionInstance(Object context, Object expr, Class[] args){
		MethodExpression me = null;
		//check if this is already MethodExpression or it is ValueExpression to use as value to create MethodExpression
		if (expr instanceof MethodExpression)
		{
			me = (MethodExpression)expr;
		}else if (expr instanceof ValueExpression)
		{
			ExpressionFactory exprFactory = ((FacesContext)context).getApplication().getExpressionFactory();
			ELContext elContext = ((FacesContext)context).getELContext();
			// The value expression's source text is parsed again as a method expression with no
			// fixed return type.
			me = exprFactory.createMethodExpression(elContext,((ValueExpression)expr).getExpressionString(),null, args);
		}
		else
		{
			ExpressionFactory exprFactory = ((FacesContext)context).getApplication().getExpressionFactory();
			ELContext elContext = ((FacesContext)context).getELContext();
			me = exprFactory.createMethodExpression(elContext, (String)expr, null, args);
		}
		return new UnifiedMethodExpressionImpl(me);
	}
	
	/**
	 * Binds the method expression to an method binding
	 * @param ume
	 * @return
	 */
	public MethodBinding convertToMethodBindingInstance(FacesContext context, UnifiedMethodExpression ume){
		if (ume!=null)
		{
			Object me = ume.getMethodExpression();
			// A MethodBinding held by the wrapper is returned without conversion.
			if (me instanceof MethodBinding)
			{
				return (MethodBinding)me;
			}
			String exprString = ((MethodExpression)me).getExpressionString();
									
			//usually this should be method bound for example: #{ act }
			if (exprString.startsWith("#{") && exprString.endsWith("}"))
			{
				// getMethodInfo resolves the target, so it can throw when the bean or method
				// cannot be found.
				Class[] args = ((MethodExpression)me).getMethodInfo(context.getELContext()).getParamTypes();
				return context.getApplication().createMethodBinding(exprString, args);
			}
			return new ConstantUnifiedMethodBinding(exprString);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.lorvotor.faces.shared.version.UnificationHelper#getUnifiedValueExpression(javax.faces.component.UIComponent, java.lang.String)
	 */
	public UnifiedValueExpression getUnifiedValueExpressionInstance(UIComponent component, String name)
	{
		// Null when the component has no expression under name, so callers must check.
		ValueExpression ve = component.getValueExpression(name);
		return ve!=null? new UnifiedValueExpressionImpl(ve) : null;
	}
	
	/**
	 * Sets a unified value expression to a component
	 * @param component
	 * @param name
	 * @param value
	 */
	public void setUnifiedValueExpressionInstance(UIComponent component, String name, Object value){
		// value must be a raw ValueExpression, not a UnifiedValueExpression wrapper.
		component.setValueExpression(name, (ValueExpression)value);
	}

	/**
	 * Writes the state of the view
	 * @param context
	 * @throws Exception
	 */
	public void writeStateInstance(FacesContext context) throws Exception{
		// The view state must be produced before it can be written.
		Object state = context.getApplication().getStateManager().saveView(context);
		context.getApplication().getStateManager().writeState(context, state);		
	}
	
	/**
	 * Saves an expression to the state
	 * @param context
	 * @param object
	 * @return
	 */
	public Object saveAttachedStateInstance(FacesContext context, Object object){
		if (object instanceof UnifiedValueExpression)
		{
			return UIComponentBase.saveAttachedState(context, ((UnifiedValueExpression) object).getValueExpression());
		}
		
		if (object instanceof UnifiedMethodExpression)
		{
			return UIComponentBase.saveAttachedState(context, ((UnifiedMethodExpression) object).getMethodExpression());
		}
		
		return UIComponentBase.saveAttachedState(context, object);
	}
	
	 /**
	  * Restores an expression from the state
	  * @param context
	  * @param stateObj
	  * @return
	  * @throws IllegalStateException
	  */
	 public Object restoreAttachedStateInstance(FacesContext context, Object stateObj) throws IllegalStateException{
	  // MethodExpression is checked before MethodBinding and ValueExpression. Any other result,
	  // including null, is returned unchanged.
	  Object restored = UIComponentBase.restoreAttachedState(context, stateObj);
	  
	  if (restored instanceof MethodExpression)
	  {
	   return UnificationHelper.createUnifiedMethodExpression((MethodExpression)restored);
	  }
	  
	  if (restored instanceof MethodBinding)
	  {
	   return UnificationHelper.createUnifiedMethodExpression((MethodBinding)restored);
	  }
	  
	  if (restored instanceof ValueExpression)
	   return UnificationHelper.createUnifiedValueExpression(context, restored);

	  return restored;
	 }
	
	/**
	 * Coerces the given object to the specified type
	 * @param obj
	 * @param targetType
	 * @return
	 */
	public Object coerceToType(Object obj, Class targetType){
		// Needs a current FacesContext on the calling thread.
		return FacesContext.getCurrentInstance().getApplication().getExpressionFactory().coerceToType(obj, targetType);
	}

	/**
	 * Checks whether the exception is an expression evaluation exception
	 * @param e
	 * @return
	 */
	public static boolean isEvaluationException(Exception e){
		// This static method has the base class's signature, so it hides it. It checks directly,
		// without going through getInstance.
		return ELException.class.isAssignableFrom(e.getClass());
	}

	/**
	 * Checks whether the exception is a property not found exception
	 * @param e
	 * @return
	 */
	public boolean isPropertyNotFoundExceptionInstance(Exception e){
		// isAssignableFrom also matches subclasses. PropertyNotFoundException extends ELException,
		// so it passes isEvaluationException too.
		return PropertyNotFoundException.class.isAssignableFrom(e.getClass());
	}

	/**
	 * Checks whether the exception is a method not found exception
	 * @param e
	 * @return
	 */
	public boolean isMethodNotFoundExceptionInstance(Exception e){
		return MethodNotFoundException.class.isAssignableFrom(e.getClass());
	}

	/**
	 * Checks whether the exception is an expression evaluation exception
	 * @param e
	 * @return
	 */
	public boolean isEvaluationExceptionInstance(Exception e){
		return ELException.class.isAssignableFrom(e.getClass());
	}
}
