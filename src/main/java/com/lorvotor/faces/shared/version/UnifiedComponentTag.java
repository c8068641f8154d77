package com.lorvotor.faces.shared.version;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.webapp.UIComponentELTag;
import javax.servlet.jsp.JspException;

/**
 * Class Acting as Base Tag Class for all Components.
 * Make it general and unified for supporting Faces 1.1 and Faces 1.2 without recompile
 * 
 * 
 */
public abstract class UnifiedComponentTag extends UIComponentELTag
{
	/**
	 * Validates provided value if it is an expression
	 * @param value
	 * @return
	 */
	public static boolean isValueExpression(Object value){
		//need to check also for tag processing
		if (value!=null && (value instanceof ValueExpression))
		{
			// Any ValueExpression or MethodExpression counts, whatever its content.
			return true;
		}
		
		if (value instanceof MethodExpression)
		{
			return true;
		}
		
		if (value!=null && (value instanceof String))
		{
			// Only deferred syntax counts. For example, "#{a.b}" is true, while "${a.b}" and "abc"
			// are false.
			return ((String)value).startsWith("#{") && ((String)value).endsWith("}");
		}

		// Null and any other type give false.
		return false;
	}

	/**
	 * Should be overridden in every unified component to get a valid evaluation context
	 * @return
	 */
	public Object getExpressionContext(){
		return getELContext();
	}

	/* (non-Javadoc)
	 * @see javax.faces.webapp.UIComponentELTag#setBinding(javax.el.ValueExpression)
	 */
	public void setBinding(ValueExpression binding) throws JspException{
		// Cached before the canBind check, so getCachedBinding still returns a binding that the
		// component refused.
		cachedBinding = binding;
		if (canBind(binding))
		{
			super.setBinding(binding);
		}
	}
	
	private Object cachedBinding;
	/**
	 * Indicates whether the underlying component can bind the binding
	 * @param binding
	 */
	protected boolean canBind(Object binding){
		// Subclasses return false to keep the binding from reaching the component.
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.faces.webapp.UIComponentELTag#setRendered(javax.el.ValueExpression)
	 */
	public void setRendered(ValueExpression rendered)
	{
		// Cached before being passed to the superclass, for getCachedRendered.
		cachedRendered = rendered;
		super.setRendered(rendered);
	}
	
	private Object cachedRendered;
	
	/**
	 * Gets the binding that is passed to this tag, even if it cannot be bound
	 * @return
	 */
	protected Object getCachedBinding(){
		return cachedBinding;
	}
	/**
	 * Gets the rendered state that is passed to this tag
	 * @return
	 */
	protected Object getCachedRendered(){
		return cachedRendered;
	}
}
