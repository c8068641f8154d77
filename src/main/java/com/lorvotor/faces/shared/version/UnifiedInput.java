package com.lorvotor.faces.shared.version;

import java.io.Serializable;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponentBase;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.MethodExpressionValueChangeListener;
import javax.faces.validator.MethodExpressionValidator;

/**
 * Class Acting as Base Class for all Shared Components.
 * Make it general and unified
 * 
 * 
 */
public class UnifiedInput extends UIInput implements UnifiedComponent, Serializable
{

	/**
	 * UShould be overriden in every unified component to get a proper implementation based on facesContext object
	 * @return
	 */
	public UnifiedValueExpression getUnifiedValueExpression(String name){
		ValueExpression ve = this.getValueExpression(name);
		// Null when no expression is set under name.
		if (ve==null){
			return null;
		} 
		return new UnifiedValueExpressionImpl(ve);
	}

	/**
	 * Should be overridden in every unified component to get a valid evaluation context
	 * @return
	 */
	public Object getExpressionContext(){
		// Returns the ELContext, not the FacesContext.
		return getFacesContext().getELContext();
	}

	/* (non-Javadoc)
	 * @see com.lorvotor.faces.shared.version.UnifiedComponent#setUnifiedValueExpression(java.lang.String, java.lang.Object)
	 */
	public void setUnifiedValueExpression(String name, Object valueExpr){
		// valueExpr must be a UnifiedValueExpression wrapper. It is unwrapped before it is stored.
		this.setValueExpression(name, (ValueExpression)((UnifiedValueExpression)valueExpr).getValueExpression());
	}

	public void setValueChangeListener(UnifiedMethodExpression valueChangeListener){
		// Each call adds one more listener instead of replacing one. The wrapped object must be a
		// MethodExpression.
		MethodExpressionValueChangeListener listener = new MethodExpressionValueChangeListener((MethodExpression)valueChangeListener.getMethodExpression());
		this.addValueChangeListener(listener);
	}

	public void setValidator(UnifiedMethodExpression validatorExpression){
		// Each call adds one more validator. getUnifiedValidator still returns null afterwards.
		MethodExpressionValidator validator = new MethodExpressionValidator((MethodExpression)validatorExpression.getMethodExpression());
		this.addValidator(validator);
	}
	
	/**
	 * Gets the unified validator; none is kept here
	 * @return
	 */
	public UnifiedMethodExpression getUnifiedValidator(){
		// Always null, even after setValidator has been called.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.lorvotor.faces.shared.version.UnifiedComponent#getExtendedClientId(javax.faces.context.FacesContext)
	 */
	public String getExtendedClientId(FacesContext context){
		return this.getClientId(context);
	}

	/* (non-Javadoc)
	 * @see com.lorvotor.faces.shared.version.UnifiedComponent#getMainComponent()
	 */
	public UnifiedComponent getMainComponent(){
		return this;
	}
	
	/**
	 * Saves an expression to the state
	 * @param context
	 * @param object
	 * @return
	 */
	public static Object saveAttachedState(FacesContext context, Object object){
		// This static method has UIComponentBase's signature, so calls by simple name resolve here
		// and unwrap unified expressions first.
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
	public static Object restoreAttachedState(FacesContext context, Object stateObj) throws IllegalStateException{
		// Rewraps restored expressions. Anything else, including null, is returned unchanged.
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

}
