/*
 * A command component that keeps its action as a unified method expression in its own field and
 * converts MethodBinding calls to and from that form through UnificationHelper, while action
 * listeners go to the superclass. saveState and restoreState store the superclass state and the
 * action in fixed array slots. The static helpers unwrap unified expressions before saving and
 * rewrap the restored MethodExpression, MethodBinding or ValueExpression afterwards.
 */
package com.lorvotor.faces.shared.version;

import java.io.Serializable;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UICommand;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.MethodExpressionActionListener;

/**
 * Class Acting as Base Class for all Shared Components.
 * Make it general and unified
 * 
 * 
 */
public class UnifiedCommand extends UICommand implements UnifiedComponent, Serializable
{
	private UnifiedMethodExpression unifiedActionListener;
	/**
	 * Null until an action is set or restored; getAction then returns null.
	 */
	private UnifiedMethodExpression unifiedAction;

	/* (non-Javadoc)
	 * @see com.lorvotor.faces.shared.version.UnifiedComponent#setUnifiedValueExpression(java.lang.String, java.lang.Object)
	 */
	public void setUnifiedValueExpression(String name, Object valueExpr){
		// Fails with ClassCastException unless valueExpr is a UnifiedValueExpression wrapping a
		// javax.el ValueExpression.
		this.setValueExpression(name, (ValueExpression)((UnifiedValueExpression)valueExpr).getValueExpression());
	}

	/**
	 * Should be overriden in every unified component to get a proper implementation based on facesContext object
	 * @return
	 */
	public UnifiedValueExpression getUnifiedValueExpression(String name){
		ValueExpression ve = this.getValueExpression(name);
		if (ve!=null)
		{
			return new UnifiedValueExpressionImpl(ve);
		}
		return null;
	}

	/**
	 * Should be overridden in every unified component to get a valid evaluation context
	 * @return
	 */
	public Object getExpressionContext(){
		// Returns the FacesContext itself, which is what UnificationHelper's create methods cast
		// their context argument to.
		return getFacesContext();
	}
	
	public void setAction(MethodBinding action){
		// Stored here rather than in the superclass, so only getAction and saveState read it back.
		unifiedAction = UnificationHelper.convertToMethodExpression(getFacesContext(), action);
	}

	public void setUnifiedAction(UnifiedMethodExpression action){
		unifiedAction = action;
	}
	
	public void setActionListener(MethodBinding actionListener){
		super.setActionListener(actionListener);
	}

	public void setUnifiedActionListener(UnifiedMethodExpression actionListener){
		// Each call adds one more listener, so calling twice registers both; a wrapped
		// MethodBinding fails the cast.
		MethodExpressionActionListener ml = new MethodExpressionActionListener((MethodExpression)actionListener.getMethodExpression());
		super.addActionListener(ml);
	}
	
	public MethodBinding getAction(){
		// For example, "#{bean.save}" becomes a MethodBinding with the expression's parameter
		// types, while a plain outcome such as "done" becomes a constant binding.
		return UnificationHelper.convertToMethodBinding(getFacesContext(),unifiedAction);
	}

	public MethodBinding getActionListener(){
		return super.getActionListener();
	}

	/* 
	 * Saves an expression to the state
	 * @param context
	 * @param object
	 * @return
	 */
	public static Object saveAttachedState(FacesContext context, Object object){
		// Unwraps the unified wrapper so that the superclass saves the underlying expression.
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
	   Object restored = UIComponentBase.restoreAttachedState(context, stateObj);
	  
	   // Rewraps restored expressions so callers get unified types back.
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
	   
	  public Object saveState(FacesContext ctx) {
		  Object values[] = new Object[3];    
		  // Slot 0 is the superclass state, which carries any listeners added by
		  // setUnifiedActionListener.
		  values[0] = super.saveState(ctx);    
		  // restoreState reads slot 1 as the action, so the slots in both methods must change
		  // together.
		  values[1] = saveAttachedState(ctx, unifiedAction);    
		  return values;
	  }
	  
	  public void restoreState(FacesContext ctx, Object object) {
		  Object values[] = (Object[])object;
		  super.restoreState(ctx, values[0]);
		  // A saved action comes back as a MethodExpression or MethodBinding and is rewrapped, so
		  // this cast holds.
		  unifiedAction = (UnifiedMethodExpression) restoreAttachedState(ctx, values[1]);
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
}
