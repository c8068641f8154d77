package com.lorvotor.faces.shared.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * The <code>ResizeEvent</code> class represents
 * a change of the size of a component.
 */
public class ResizeEvent extends FacesEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an instance of the ResizeEvent class.
	 * 
	 * @param component
	 *            the component sending the event
	 */
	public ResizeEvent(UIComponent component) {
		super(component);
	}

	/**
	 * Determines if the listener is the appropriate ResizeListener.
	 * 
	 * @param listener
	 *            the listener in question.
	 * @return true if the listener is appropriate.
	 */
	public boolean isAppropriateListener(FacesListener listener) {
		return listener instanceof ResizeListener;
	}

	/**
	 * Called by the system to broadcast the event after the
	 * event is processed by the appropriate ResizeListener.
	 * 
	 * @param listener
	 *            the ResizeListener to call.
	 */
	public void processListener(FacesListener listener) {
		((ResizeListener)listener).processResize(this);
	}
}
