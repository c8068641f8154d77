package com.lorvotor.faces.shared.helpers;

import com.lorvotor.faces.shared.version.UnifiedActionSource;
import com.lorvotor.faces.shared.version.UnifiedMethodExpression;

import javax.faces.component.ActionSource;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * Broadcast support for both MethodBinding-based ActionSource components and UnifiedActionSource
 * components.
 */
public class ActionSourceHelper {

	/**
	 * Broadcast the specified FacesEvent (which must be an ActionEvent) to
	 * all invokers of @{link ActionListener}, and to any 
	 * default @{link ActionListener}.
	 */
	public static void broadcast(ActionSource component, FacesContext context, FacesEvent event)
	throws AbortProcessingException {

		// Events that are not ActionEvents are ignored without error.
		if (event instanceof ActionEvent) {
			// The component's own actionListener binding runs before the application-wide
			// listener.
			MethodBinding mb = component.getActionListener();
			System.out.println("actionListener -> " + mb);
			if (mb != null) {

				mb.invoke(context, new Object[] {
					event
				});
			}

			// The application default ActionListener in JSF is the one that processes the action
			// outcome and navigation, so it runs last.
			ActionListener listener =
				context.getApplication().getActionListener();
			if (listener != null) {
				listener.processAction((ActionEvent) event);
			}
		}
	}

	/**
	 * Broadcast the specified FacesEvent (which must be an ActionEvent) to
	 * all invokers of @{link ActionListener}, and to any 
	 * default @{link ActionListener}.
	 */
	public static void broadcast(UnifiedActionSource component, FacesContext facesContext,
			FacesEvent event) throws AbortProcessingException {

		if (event instanceof ActionEvent) {
			UnifiedMethodExpression me = component.getUnifiedActionListener();
			if (me != null) {

				// Same order as the ActionSource overload: the component's listener expression
				// first, then the application listener.
				me.invoke(facesContext, new Object[] { event });
			}

			ActionListener listener = facesContext.getApplication()
					.getActionListener();
			if (listener != null) {

				listener.processAction((ActionEvent) event);
			}
		}
	}

	/**
	 * <p>
	 * If the specified event is an <code>ActionEvent</code>, set the "phaseId" property for it to
	 * <code>PhaseId.APPLY_REQUEST_VALUES</code> if the action source has "immediate" set to true, or to
	 * <code>PhaseId.INVOKE_APPLICATION</code> if "immediate" is set to false.
	 * </p>
	 */
	public static void queueEvent(ActionSource component, FacesContext context, FacesEvent event) {

		// This only sets the phase; nothing is added to the event queue here.
		if (event instanceof ActionEvent) {
			if (component.isImmediate()) {
				// Immediate sources fire during apply request values, before validation and model
				// updates.
				event.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
			} else {
				event.setPhaseId(PhaseId.INVOKE_APPLICATION);
			}
		}
	}

}
