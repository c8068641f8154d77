package com.lorvotor.faces.shared.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * The <code>FilterEvent</code> class represents
 * an event that will be processed when the column filters change.
 */
public class FilterEvent extends FacesEvent {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both arrays are kept by reference, not copied, and either may be null.
	 */
	private Filter[] newColumnFilters = null;
	private Filter[] previousColumnFilters = null;

	/**
	 * Creates an instance of the FilterEvent class.
	 * 
	 * @param component
	 *            the component sending the event
	 * @param previousColumnFilters
	 *            the previous column filters.
	 * @param newColumnFilters
	 *            the new column filters.
	 */
	public FilterEvent(UIComponent component, Filter[] previousColumnFilters, Filter[] newColumnFilters) {
		super(component);		
		this.previousColumnFilters = previousColumnFilters;
		this.newColumnFilters = newColumnFilters;
	}


	/**
	 * Returns the column filters that are about to be applied.
	 * 
	 * @return the specified array of Filter objects.
	 */
	public Filter[] getNewColumnFilters() {
		return newColumnFilters;
	}   

	/**
	 * Returns the previous column filters.
	 * 
	 * @return the specified array of Filter objects.
	 */
	public Filter[] getPreviousColumnFilters() {
		return previousColumnFilters;
	}   

	/**
	 * Determines if the listener is the appropriate FilterListener.
	 * 
	 * @param listener
	 *            the listener in question.
	 * @return true if the listener is appropriate.
	 */
	public boolean isAppropriateListener(FacesListener listener) {
		// processListener casts without checking, so it relies on JSF running this test first.
		// There is no getPhaseId override, so the FacesEvent default ANY_PHASE applies.
		return listener instanceof FilterListener;
	}

	/**
	 * Called by the system to broadcast the event after the
	 * event is processed by the appropriate FilterListener.
	 * 
	 * @param listener
	 *			  the FilterListener to call.
	 */
	public void processListener(FacesListener listener) {
		((FilterListener)listener).processFilter(this);
	}  
	
}
