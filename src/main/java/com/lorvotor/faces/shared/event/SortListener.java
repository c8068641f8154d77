package com.lorvotor.faces.shared.event;

import javax.faces.event.FacesListener;

/**
 * The <code>SortListener</code> interface
 * should be implemented in order to process the <code>SortEvent</code>.
 */
public interface SortListener extends FacesListener {
	/**
	 * The method that processes <code>SortEvent</code>s.
	 */
	public void processSort(SortEvent event);   
}
