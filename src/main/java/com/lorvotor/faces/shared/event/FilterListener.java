package com.lorvotor.faces.shared.event;

import javax.faces.event.FacesListener;

/**
 * The <code>FilterListener</code> interface
 * should be implemented in order to process the <code>FilterEvent</code>.
 */
public interface FilterListener extends FacesListener {
	/**
	 * The method that processes <code>FilterEvent</code>s.
	 */
	public void processFilter(FilterEvent event);   
}
