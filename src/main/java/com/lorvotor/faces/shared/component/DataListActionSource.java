/*
 * Turns the data list into a JSF ActionSource2 command source. The action and action listener are
 * kept in the inherited unified fields. The MethodBinding and MethodExpression setters convert
 * into that form through UnificationHelper, and the getters convert back. Events go first through
 * the data list's paging, sorting and filtering broadcast and then through ActionSourceHelper.
 * Saved state nests the parent's state with the two expressions and the immediate flag.
 */
package com.lorvotor.faces.shared.component;

import com.lorvotor.faces.shared.helpers.ActionSourceHelper;
import com.lorvotor.faces.shared.helpers.DataBindingHelper;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedActionSource;
import com.lorvotor.faces.shared.version.UnifiedMethodExpression;

import javax.el.MethodExpression;
import javax.faces.component.ActionSource2;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;

/**
 * Data list implementing the ActionSource2 contract.
 */
public class DataListActionSource extends DataListUnifiedActionSource implements ActionSource2{


    protected Boolean immediate = null;

    /**
     * Null when no action is set or it was set as a MethodBinding, otherwise the MethodExpression
     * held by the unified wrapper.
     */
    public MethodExpression getActionExpression(){
		Object action = unifiedAction == null ? null : this.unifiedAction.getMethodExpression();
		return action instanceof MethodExpression ? (MethodExpression) action : null;
	}

	public void setActionExpression(MethodExpression action) {
		// Replaces any action set through setAction or setUnifiedAction, since all three write the
		// same field.
		this.unifiedAction = UnificationHelper.createUnifiedMethodExpression(action);
	}
	
	public void addActionListener(ActionListener listener) {
		super.addFacesListener(listener);
	}
	
	public MethodBinding getAction(){
		// Converts on every call, and a null field gives null without calling the helper.
		return unifiedAction == null ? null : UnificationHelper.convertToMethodBinding(getFacesContext(), unifiedAction);
	}

	public MethodBinding getActionListener(){
		return 
			unifiedActionListener == null ? null : UnificationHelper.convertToMethodBinding(getFacesContext(), unifiedActionListener);
	}
	
	public ActionListener[] getActionListeners(){
		return (ActionListener[])getFacesListeners(ActionListener.class);
	}
	
	public void setAction(MethodBinding action){
		this.unifiedAction = UnificationHelper.convertToMethodExpression(getFacesContext(), action);
	}

	public void setActionListener(MethodBinding actionListener){
		this.unifiedActionListener = UnificationHelper.convertToMethodExpression(getFacesContext(), actionListener);
	}
	
	   /**
     * Returns the immediate value.
     *
     * @return the immediate value.
     */
	public boolean isImmediate() {
		// Resolves the local flag or the "immediate" value expression through DataBindingHelper,
		// with false passed as the default.
		return 
			DataBindingHelper.getBoundProperty(
					getFacesContext(), 
					this.immediate, 
					getUnifiedValueExpression("immediate"), 
					false);
	}
	
	public void removeActionListener(ActionListener listener) {
		super.removeFacesListener(listener);
	}
	
    /**
     * Sets the immediate value.
     *
     * @param immediate the immediate value
     */
	public void setImmediate(boolean immediate) {		
		this.immediate = new Boolean(immediate);
	}

	public void broadcast(FacesEvent event) throws AbortProcessingException {
		// The parent broadcast runs first, so page, sort and filter events update this list before
		// ActionSourceHelper handles the event.
		super.broadcast(event);
		ActionSourceHelper.broadcast((UnifiedActionSource) this, getFacesContext(), event);
	}

	/**
	 * Only this component's own action events take their phase from immediate, as in UICommand.
	 */
	public void queueEvent(FacesEvent event) {
		// Events queued by child components skip the helper but still reach super.queueEvent
		// below.
		if (event.getComponent() == this) {
			ActionSourceHelper.queueEvent(this, getFacesContext(), event);
		}
		super.queueEvent(event);
	}

	public Object saveState(FacesContext context) {
		// The slot order here must match restoreState, and slot 0 carries the data list's own
		// 17-slot array.
		return new Object[] { super.saveState(context), saveAttachedState(context, unifiedAction),
				saveAttachedState(context, unifiedActionListener), immediate };
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		// The parent state is restored first, from slot 0, before the three fields of this class.
		super.restoreState(context, values[0]);
		unifiedAction = (UnifiedMethodExpression) restoreAttachedState(context, values[1]);
		unifiedActionListener = (UnifiedMethodExpression) restoreAttachedState(context, values[2]);
		immediate = (Boolean) values[3];
	}

}
