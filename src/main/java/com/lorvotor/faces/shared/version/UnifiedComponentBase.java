package com.lorvotor.faces.shared.version;

import com.lorvotor.faces.shared.component.NAComponentBase;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

/**
 * Base class for all components, which mimics Faces 1.2 API
 * 
 * 
 */
public abstract class UnifiedComponentBase extends NAComponentBase implements UnifiedComponent{

	/* (non-Javadoc)
	 * @see com.lorvotor.faces.shared.version.UnifiedComponent#setUnifiedValueExpression(java.lang.String, java.lang.Object)
	 */
	public void setUnifiedValueExpression(String name, Object valueExpr){
		// valueExpr must be a UnifiedValueExpression wrapper, unlike the helper's setter, which
		// takes a raw ValueExpression.
		this.setValueExpression(name, (ValueExpression)((UnifiedValueExpression)valueExpr).getValueExpression());
	}

	/**
	 * Should be overriden in every unified component to get a proper implementation based on facesContext object
	 * @return
	 */
	public UnifiedValueExpression getUnifiedValueExpression(String name){
		// Null when no expression is set under name.
		ValueExpression ve = this.getValueExpression(name);
		if (ve!=null)
		{
			return new UnifiedValueExpressionImpl(ve);
		}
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
		// This static method has UIComponentBase's signature, so calls by simple name from this
		// class and its subclasses resolve here and unwrap unified expressions first.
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
