package com.lorvotor.faces.shared.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;
import javax.faces.event.PhaseId;

/**
 * The <code>PageChangeEvent</code> class represents
 * an event that will be processed when the current page index changes.
 */
public class PageChangeEvent extends FacesEvent {
	
	private static final long serialVersionUID = 1L;
	private int newPageIndex;
	private int previousPageIndex;

	/**
	 * Creates an instance of the PageChangeEvent class.
	 * 
	 * @param component
	 *            the component sending the event
	 * @param previousPageIndex
	 *            the previous page index.
	 * @param newPageIndex
	 *            the new page index.
	 */
	public PageChangeEvent(UIComponent component, int previousPageIndex, int newPageIndex) {
		super(component);		
		// Indices are stored as given, with no range check against the page count.
		this.previousPageIndex = previousPageIndex;
		this.newPageIndex = newPageIndex;
	}


	/**
	 * Returns the page index that is about to be displayed.
	 * 
	 * @return the specified page index.
	 */
	public int getNewPageIndex() {
		return newPageIndex;
	}   

	/**
	 * Always reports INVOKE_APPLICATION and ignores setPhaseId. Listeners therefore run only in
	 * that phase, which JSF skips when conversion or validation fails.
	 */
	public PhaseId getPhaseId() {	 
		return PhaseId.INVOKE_APPLICATION;
	}


	/**
	 * Returns the previous page index that was displayed.
	 * 
	 * @return the specified previous page index.
	 */
	public int getPreviousPageIndex() {
		return previousPageIndex;
	}   

	/**
	 * Determines if the listener is the appropriate PageChangeListener.
	 * 
	 * @param listener
	 *            the listener in question.
	 * @return true if the listener is appropriate.
	 */
	public boolean isAppropriateListener(FacesListener listener) {
		// processListener casts without checking, so only listeners that pass this test may reach
		// it.
		return listener instanceof PageChangeListener;
	}

	/**
	 * Called by the system to broadcast the event after the
	 * event is processed by the appropriate PageChangeListener.
	 * 
	 * @param listener
	 *			  the PageChangeListener to call.
	 */
	public void processListener(FacesListener listener) {
		((PageChangeListener)listener).processPageChange(this);
	}    
}
