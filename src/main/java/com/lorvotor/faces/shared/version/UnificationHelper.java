package com.lorvotor.faces.shared.version;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

/**
 * Abstract operations for unify Expressions from Faces version 1.1 to 1.2
 * 
 * 
 */
@SuppressWarnings("unchecked")
public abstract class UnificationHelper
{
	/**
	 * Cached implementation; null until the first getInstance call loads one.
	 */
	private static UnificationHelper helperInstance = null;

	/**
	 * Gets the proper UnificationHelper instance
	 * @return
	 */
	public static UnificationHelper getInstance()
	{
		//Lazily load the unified expressions implementation
		if (helperInstance == null)
		{
			try
			{
				// Loaded by name so this class itself refers to no javax.el type. Any failure is
				// thrown with its cause and leaves helperInstance null, so the next call tries again.
				helperInstance = (UnificationHelper)Class.forName("com.lorvotor.faces.shared.version.UnificationHelperImpl").newInstance();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
		
		return helperInstance;
	}

	/**
	 * Gets a unified value expression based on a value expression object
	 * @param valueExpression
	 * @return
	 */
	public abstract UnifiedValueExpression getUnifiedValueExpressionInstance(Object valueExpression);
	
	/**
	 * Gets a unified method expression based on a MethodExpression or MethodBiding object
	 * @param methodExpression
	 * @return
	 */
	public abstract UnifiedMethodExpression getUnifiedMethodExpressionInstance(Object methodExpression);

	/**
	 * Creates an unified expression for constant value
	 * @param outcome
	 * @return
	 */
	public abstract Object createConstantUnifiedMethodExpressionInstance(String outcome);
	
	/**
	 * Creates an unified expression for constant value
	 * @param outcome
	 * @return
	 */
	public static Object createConstantUnifiedMethodExpression(String outcome){
		// Each static entry point forwards to the single instance from getInstance, so subclasses
		// only override the *Instance methods.
		return getInstance().createConstantUnifiedMethodExpressionInstance(outcome);
	}
	
	/**
	 * Creates an instance of UnifiedValueExpression object
	 * @param expr
	 * @return
	 */
	public static UnifiedValueExpression createUnifiedValueExpression(Object context, Object expr){
		// The context and expr types accepted are decided by the implementation's instance method.
		return getInstance().createUnifiedValueExpressionInstance(context, expr);
	}
	
	/**
	 * Creates an instance of UnifiedValueExpression object
	 * @param expr
	 * @return
	 */
	public abstract UnifiedValueExpression createUnifiedValueExpressionInstance(Object context, Object expr);
	
	/**
	 * Creates an instance of UnifiedMethodExpression object
	 * @param mb
	 * @return
	 */
	public static UnifiedMethodExpression createUnifiedMethodExpression(MethodBinding mb){
		// A caller whose argument is declared as MethodBinding gets this overload. Every other
		// argument type gets the Object overload. Both end in getUnifiedMethodExpressionInstance.
		return getInstance().getUnifiedMethodExpressionInstance(mb);
	}
	
	/**
	 * Creates an instance of UnifiedMethodExpression object
	 * @param mb
	 * @return
	 */
	public UnifiedMethodExpression createUnifiedMethodExpressionInstance(MethodBinding mb){
		// This default ignores the binding's type and defers to
		// getUnifiedMethodExpressionInstance.
		return getUnifiedMethodExpressionInstance(mb);
	}

	/**
	 * Creates an instance of UnifiedMethodExpression object
	 * @param mb
	 * @return
	 */
	public static UnifiedMethodExpression createUnifiedMethodExpression(Object mb){
		return getInstance().createUnifiedMethodExpressionInstance(mb);
	}
	
	/**
	 * Creates an instance of UnifiedMethodExpression object
	 * @param mb
	 * @return
	 */
	public UnifiedMethodExpression createUnifiedMethodExpressionInstance(Object mb){
		// Same default as the MethodBinding overload. Subclasses can override either one on its
		// own.
		return getUnifiedMethodExpressionInstance(mb);
	}

	/**
	 * Creates an instance of UnifiedMethodExpression object
	 * @param expr
	 * @return
	 */
	public static UnifiedMethodExpression createUnifiedMethodExpression(Object context, Object expr, Class[] args){
		// args gives the parameter types the created method expression will expect.
		return getInstance().createUnifiedMethodExpressionInstance(context, expr, args);
	}
	
	/**
	 * Creates an instance of UnifiedMethodExpression object
	 * @param expr
	 * @return
	 */
	public abstract UnifiedMethodExpression createUnifiedMethodExpressionInstance(Object context, Object expr, Class[] args);
	
	/**
	 * Binds the method expression to an method binding
	 * @param ume
	 * @return
	 */
	public static MethodBinding convertToMethodBinding(FacesContext context, UnifiedMethodExpression ume){
		// Reverses convertToMethodExpression. A null ume gives null in the shown implementation.
		return getInstance().convertToMethodBindingInstance(context, ume);
	}
	
	/**
	 * Binds the method expression to an method binding
	 * @param ume
	 * @return
	 */
	public abstract MethodBinding convertToMethodBindingInstance(FacesContext context, UnifiedMethodExpression ume);

	/**
	 * Wraps a method binding into a unified method expression
	 * @param mb
	 * @return
	 */
	public static UnifiedMethodExpression convertToMethodExpression(FacesContext context, MethodBinding mb){
		return getInstance().convertToMethodExpressionInstance(context, mb);
	}
	
	/**
	 * Wraps a method binding into a unified method expression
	 * @param mb
	 * @return
	 */
	public UnifiedMethodExpression convertToMethodExpressionInstance(FacesContext context, MethodBinding mb){
		// The context is not used by this default.
		return getUnifiedMethodExpressionInstance(mb);
	}

	/**
	 * Gets a unified value expression based on component property name
	 * @param component
	 * @param name
	 * @return
	 */
	public static UnifiedValueExpression getUnifiedValueExpression(UIComponent component, String name) {
		// The shown implementation returns null when the component has no expression under name.
		return getInstance().getUnifiedValueExpressionInstance(component, name);
	}

	/**
	 * Gets a unified value expression based on component property name
	 * @param component
	 * @param name
	 * @return
	 */
	public abstract UnifiedValueExpression getUnifiedValueExpressionInstance(UIComponent component, String name);
	
	/**
	 * Sets a unified value expression to a component
	 * @param component
	 * @param name
	 * @param value
	 */
	public static void setUnifiedValueExpression(UIComponent component, String name, Object value){
		// value goes straight to the component's expression slot, so it must be of the
		// implementation's raw expression type.
		getInstance().setUnifiedValueExpressionInstance(component, name, value);
	}
	
	/**
	 * Sets a unified value expression to a component
	 * @param component
	 * @param name
	 * @param value
	 */
	public abstract void setUnifiedValueExpressionInstance(UIComponent component, String name, Object value);
	
	/**
	 * Writes the state of the view
	 * @param context
	 * @throws Exception
	 */
	public static void writeState(FacesContext context) throws Exception{
		// The implementation saves the view first and then writes that saved state.
		getInstance().writeStateInstance(context);
	}

	/**
	 * Writes the state of the view
	 * @param context
	 * @throws Exception
	 */
	public abstract void writeStateInstance(FacesContext context) throws Exception;
	
	/**
	 * Checks whether the exception is a property not found exception
	 * @param e
	 * @return
	 */
	public static boolean isPropertyNotFoundException(Exception e){
		// A subtype of the target exception also counts as a match.
		return getInstance().isPropertyNotFoundExceptionInstance(e);
	}

	/**
	 * Checks whether the exception is a property not found exception
	 * @param e
	 * @return
	 */
	public abstract boolean isPropertyNotFoundExceptionInstance(Exception e);

	/**
	 * Checks whether the exception is a method not found exception
	 * @param e
	 * @return
	 */
	public static boolean isMethodNotFoundException(Exception e){
		return getInstance().isMethodNotFoundExceptionInstance(e);
	}

	/**
	 * Checks whether the exception is a method not found exception
	 * @param e
	 * @return
	 */
	public abstract boolean isMethodNotFoundExceptionInstance(Exception e);

	/**
	 * Checks whether the exception is an expression evaluation exception
	 * @param e
	 * @return
	 */
	public static boolean isEvaluationException(Exception e){
		return getInstance().isEvaluationExceptionInstance(e);
	}

	/**
	 * Checks whether the exception is an expression evaluation exception
	 * @param e
	 * @return
	 */
	public abstract boolean isEvaluationExceptionInstance(Exception e);

	/**
	 * Saves an expression to the state
	 * @param context
	 * @param object
	 * @return
	 */
	public static Object saveAttachedState(FacesContext context, Object object){
		// Unified wrappers are unwrapped before saving, so the state holds only the underlying
		// expression. Other objects are saved unchanged.
		return getInstance().saveAttachedStateInstance(context, object);
	}
	
	/**
	 * Saves an expression to the state
	 * @param context
	 * @param object
	 * @return
	 */
	public abstract Object saveAttachedStateInstance(FacesContext context, Object object);
	
	/**
	  * Restores an expression from the state
	  * @param context
	  * @param stateObj
	  * @return
	  * @throws IllegalStateException
	  */
	 public static Object restoreAttachedState(FacesContext context, Object stateObj) throws IllegalStateException{
	  // Counterpart of saveAttachedState. Restored expressions come back wrapped again, and
	  // anything else is returned as is.
	  return getInstance().restoreAttachedStateInstance(context, stateObj);
	 }
	
	/**
	  * Restores an expression from the state
	  * @param context
	  * @param stateObj
	  * @return
	  * @throws IllegalStateException
	  */
	 public abstract Object restoreAttachedStateInstance(FacesContext context, Object stateObj);

	/**
	 * Coerces the given object to the specified type
	 * @param obj
	 * @param targetType
	 * @return
	 */
	public abstract Object coerceToType(Object obj, Class targetType);
}
