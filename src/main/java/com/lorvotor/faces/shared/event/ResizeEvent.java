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
	private int oldWidth;
	private int oldHeight;
	private int newWidth;
	private int newHeight;

	/**
	 * Creates an instance of the ResizeEvent class.
	 * 
	 * @param component
	 *            the component sending the event
	 * @param oldWidth
	 *            the old width of the component.
	 * @param oldHeight
	 *            the old height of the component.
	 * @param newWidth
	 *            the new width of the component.
	 * @param newHeight
	 *            the new height of the component.
	 */
	public ResizeEvent(UIComponent component, int oldWidth, int oldHeight, int newWidth, int newHeight) {
		super(component);
		this.oldWidth = oldWidth;
		this.oldHeight = oldHeight;
		this.newWidth = newWidth;
		this.newHeight = newHeight;
	}

	/**
	 * Returns the old width of the component.
	 */
	public int getOldWidth() {
		return oldWidth;
	}

	/**
	 * Returns the old height of the component.
	 */
	public int getOldHeight() {
		return oldHeight;
	}

	/**
	 * Returns the new width of the component.
	 */
	public int getNewWidth() {
		return newWidth;
	}

	/**
	 * Returns the new height of the component.
	 */
	public int getNewHeight() {
		return newHeight;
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
