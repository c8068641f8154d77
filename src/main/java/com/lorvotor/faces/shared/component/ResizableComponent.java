package com.lorvotor.faces.shared.component;

import com.lorvotor.faces.shared.event.ResizeEvent;
import com.lorvotor.faces.shared.event.ResizeListener;

/**	
 * A key interface for components that support drag-interactive resizing.
 */
public interface ResizableComponent {

	/**
	 * Sends a ResizeEvent; listeners come and go through the two methods below.
	 */
	public void fireResizeEvent(ResizeEvent evt);

	public void addResizeListener(ResizeListener listener);

	public void removeResizeListener(ResizeListener listener);
}
