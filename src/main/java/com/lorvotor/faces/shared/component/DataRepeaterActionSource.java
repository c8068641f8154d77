/*
 * Gives a data repeater component the JSF ActionSource2 contract: it holds an action, an action
 * listener and an immediate flag, and takes part in queueing and broadcasting events. The
 * MethodBinding and MethodExpression accessors both read and write the same unifiedAction and
 * unifiedActionListener fields inherited from the superclass, so a setter in one form replaces
 * what a getter in the other form returns. saveState and restoreState exchange a four-slot array,
 * and the two must keep the same slot order.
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

public class DataRepeaterActionSource extends DataRepeaterUnifiedActionSource implements ActionSource2 {
    /**
     * Stays null until setImmediate or restoreState sets it; isImmediate passes it to
     * DataBindingHelper together with the "immediate" value expression and a default of false.
     */
    protected Boolean immediate = null;

    public MethodExpression getActionExpression() {
        // Returns null unless the wrapped object is a javax.el MethodExpression, so a caller gets
        // null rather than a cast failure.
        Object action = this.unifiedAction == null ? null : this.unifiedAction.getMethodExpression();
        return action instanceof MethodExpression ? (MethodExpression) action : null;
    }

    public void setActionExpression(MethodExpression action) {
        this.unifiedAction = UnificationHelper.createUnifiedMethodExpression(action);
    }

    public void addActionListener(ActionListener listener) {
        super.addFacesListener(listener);
    }

    public MethodBinding getAction() {
        // Converts the stored expression on every call using the current FacesContext; nothing is
        // cached.
        return this.unifiedAction == null ? null : UnificationHelper.convertToMethodBinding(getFacesContext(), this.unifiedAction);
    }

    public MethodBinding getActionListener() {
        return this.unifiedActionListener == null ? null : UnificationHelper.convertToMethodBinding(getFacesContext(), this.unifiedActionListener);
    }

    public ActionListener[] getActionListeners() {
        // The array cast relies on getFacesListeners building its array with the passed class as
        // element type.
        return (ActionListener[]) getFacesListeners(ActionListener.class);
    }

    public void setAction(MethodBinding action) {
        // Converting through the current FacesContext replaces any action set earlier through
        // setActionExpression.
        this.unifiedAction = UnificationHelper.convertToMethodExpression(getFacesContext(), action);
    }

    public void setActionListener(MethodBinding actionListener) {
        this.unifiedActionListener = UnificationHelper.convertToMethodExpression(getFacesContext(), actionListener);
    }

    public boolean isImmediate() {
        return DataBindingHelper.getBoundProperty(getFacesContext(), this.immediate, getUnifiedValueExpression("immediate"), false);
    }

    public void removeActionListener(ActionListener listener) {
        super.removeFacesListener(listener);
    }

    public void setImmediate(boolean immediate) {
        this.immediate = new Boolean(immediate);
    }

    public void broadcast(FacesEvent event) throws AbortProcessingException {
        // The superclass broadcast runs first, then ActionSourceHelper receives the same event
        // with this component as its action source.
        super.broadcast(event);
        ActionSourceHelper.broadcast((UnifiedActionSource) this, getFacesContext(), event);
    }

    /**
     * Only this component's own action events take their phase from immediate, as in UICommand.
     */
    public void queueEvent(FacesEvent event) {
        if (event.getComponent() == this) {
            ActionSourceHelper.queueEvent(this, getFacesContext(), event);
        }
        // Every event, including those raised by other components, still passes to the superclass
        // after the helper step.
        super.queueEvent(event);
    }

    public Object saveState(FacesContext context) {
        // Slot 0 is the superclass state, 1 the action, 2 the action listener and 3 the immediate
        // Boolean, which may be null; restoreState reads the same indices.
        return new Object[] { super.saveState(context), saveAttachedState(context, this.unifiedAction),
                saveAttachedState(context, this.unifiedActionListener), this.immediate };
    }

    public void restoreState(FacesContext context, Object state) {
        Object[] values = (Object[]) state;
        super.restoreState(context, values[0]);
        this.unifiedAction = (UnifiedMethodExpression) restoreAttachedState(context, values[1]);
        this.unifiedActionListener = (UnifiedMethodExpression) restoreAttachedState(context, values[2]);
        // A null immediate is restored as null, so isImmediate falls back to the binding or the
        // default again.
        this.immediate = (Boolean) values[3];
    }
}
