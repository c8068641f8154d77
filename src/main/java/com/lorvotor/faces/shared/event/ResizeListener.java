package com.lorvotor.faces.shared.event;

import javax.faces.event.FacesListener;

/**
 * The <code>ResizeListener</code> interface
 * should be implemented in order to process the <code>ResizeEvent</code>.
 */
public interface ResizeListener extends FacesListener {
	/**
	 * The method that processes <code>ResizeEvent</code>s.
	 */
	public void processResize(ResizeEvent event);   
}
