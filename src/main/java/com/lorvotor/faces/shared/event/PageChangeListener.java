package com.lorvotor.faces.shared.event;

import javax.faces.event.FacesListener;

/**
 * The <code>PageChangeListener</code> interface
 * should be implemented in order to process the <code>PageChangeEvent</code>.
 */
public interface PageChangeListener extends FacesListener {
	/**
	 * The method that processes <code>PageChangeEvent</code>s.
	 */
	public void processPageChange(PageChangeEvent event);   
}
