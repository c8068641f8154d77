package com.lorvotor.faces.shared.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * The <code>SortEvent</code> class represents
 * an event that will be processed when the current sort expressions change.
 */
public class SortEvent extends FacesEvent {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Both arrays are kept by reference, not copied, and either may be null. Changing an element
	 * after construction changes what listeners see.
	 */
	private SortExpression[] newSortExpressions = null;
	private SortExpression[] previousSortExpressions = null;

	/**
	 * Creates an instance of the SortEvent class.
	 * 
	 * @param component
	 *            the component sending the event
	 * @param previousSortExpressions
	 *            the previous sort expression array.
	 * @param newSortExpressions
	 *            the new sort expression array.
	 */
	public SortEvent(UIComponent component, SortExpression[] previousSortExpressions, SortExpression[] newSortExpressions) {
		super(component);		
		this.previousSortExpressions = previousSortExpressions;
		this.newSortExpressions = newSortExpressions;
	}


	/**
	 * Returns the sort expression array that is about to be used.
	 * 
	 * @return the specified array of SortExpression objects.
	 */
	public SortExpression[] getNewSortExpressions() {
		return newSortExpressions;
	}   		
	
	/**
	 * Returns the previous sort expression array that was used.
	 * 
	 * @return the specified array of SortExpression objects.
	 */
	public SortExpression[] getPreviousSortExpressions() {
		return previousSortExpressions;
	}   

	/**
	 * Determines if the listener is the appropriate SortListener.
	 * 
	 * @param listener
	 *            the listener in question.
	 * @return true if the listener is appropriate.
	 */
	public boolean isAppropriateListener(FacesListener listener) {
		// processListener casts to SortListener without checking. There is no getPhaseId override,
		// so the FacesEvent default ANY_PHASE applies.
		return listener instanceof SortListener;
	}

	/**
	 * Called by the system to broadcast the event after the
	 * event is processed by the appropriate SortListener.
	 * 
	 * @param listener
	 *			  the SortListener to call.
	 */
	public void processListener(FacesListener listener) {
		((SortListener)listener).processSort(this);
	}  
	
}
