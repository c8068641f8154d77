package com.lorvotor.faces.shared.version;

import java.io.Serializable;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIColumn;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

/**
 * Class Acting as Base Class for all Shared Components.
 * Make it general and unified
 * 
 * 
 */
public class UnifiedColumn extends UIColumn implements UnifiedComponent, Serializable
{
	/**
	 * UShould be overriden in every unified component to get a proper implementation based on facesContext object
	 * @return
	 */
	public UnifiedValueExpression getUnifiedValueExpression(String name){
		// A wrapper is created even when getValueExpression returns null, so this method never
		// returns null.
		return new UnifiedValueExpressionImpl(this.getValueExpression(name));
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

	/**
	 * Gets the unified validator; columns have none
	 * @return
	 */
	public UnifiedMethodExpression getUnifiedValidator(){
		// Always null for a column.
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
