package com.lorvotor.faces.shared.event;

import javax.faces.event.FacesListener;

/**
 * The <code>MoveListener</code> interface
 * should be implemented in order to process the <code>MoveEvent</code>.
 */
public interface MoveListener extends FacesListener {
	/**
	 * The method that processes <code>MoveEvent</code>s.
	 */
	public void processMove(MoveEvent event);   
}
