package com.lorvotor.faces.shared.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * The <code>MoveEvent</code> class represents
 * a change of the position of a component.
 */
public class MoveEvent extends FacesEvent {

	private static final long serialVersionUID = 1L;
	/**
	 * Positions are stored as given. The shift is new minus old: oldLeft 10 and newLeft 25 mean a
	 * horizontal move of 15.
	 */
	private int oldLeft;
	private int oldTop;
	private int newLeft;
	private int newTop;

	/**
	 * Creates an instance of the MoveEvent class.
	 * 
	 * @param component
	 *            the component sending the event
	 * @param oldLeft
	 *            the old Left position of the component.
	 * @param oldTop
	 *            the old Top position of the component.
	 * @param newLeft
	 *            the new Left position of the component.
	 * @param newTop
	 *            the new Top position of the component.
	 */
	public MoveEvent(UIComponent component, int oldLeft, int oldTop, int newLeft, int newTop) {
		super(component);        
		this.oldLeft = oldLeft;
		this.oldTop = oldTop;
		this.newLeft = newLeft;
		this.newTop = newTop;
	}

	/**
	 * Returns the old Left position of the component.
	 * 
	 * @return the value of the old Left position.
	 */
	public int getOldLeft() {
		return oldLeft;
	}

	/**
	 * Returns the old Top position of the component.
	 * 
	 * @return the value of the old Top position.
	 */
	public int getOldTop() {
		return oldTop;
	}   

	/**
	 * Returns the new Left position of the component.
	 * 
	 * @return the value of the new Left position.
	 */
	public int getNewLeft() {
		return newLeft;
	}   

	/**
	 * Returns the new Top position of the component.
	 * 
	 * @return the value of the new Top position.
	 */
	public int getNewTop() {
		return newTop;
	}   

	/**
	 * Determines if the listener is the appropriate MoveListener.
	 * 
	 * @param listener
	 *            the listener in question.
	 * @return true if the listener is appropriate.
	 */
	public boolean isAppropriateListener(FacesListener listener) {
		// processListener casts to MoveListener without checking, so only listeners that pass this
		// test may be handed to it.
		return listener instanceof MoveListener;
	}

	/**
	 * Called by the system to broadcast the event after the
	 * event is processed by the appropriate MoveListener.
	 * 
	 * @param listener
	 *            the MoveListener to call.
	 */
	public void processListener(FacesListener listener) {
		((MoveListener)listener).processMove(this);
	}    
}
