package com.lorvotor.faces.shared.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;
import javax.faces.event.PhaseId;

/**
 * The wrapper event compatible with the internal data repeater mechanism of particular components. 
 */
public class DataRepeaterWrapperEvent extends FacesEvent { 
	
	private static final long serialVersionUID = 1L;
	
	private FacesEvent originalEvent;
	
	/**
	 * Everything except the source component is delegated to the wrapped event, so event
	 * must not be null.
	 */
	public DataRepeaterWrapperEvent(UIComponent component, FacesEvent event) {
		super(component);
		originalEvent = event;
	}

	public FacesEvent getOriginalEvent() {
		return originalEvent;
	}

	public PhaseId getPhaseId() {
		return originalEvent.getPhaseId();		
	}

	public boolean isAppropriateListener(FacesListener listener) {
		return originalEvent.isAppropriateListener(listener);
	}

	public void processListener(FacesListener listener) {
		originalEvent.processListener(listener);
	}

	/**
	 * Changes the wrapped event's phase, which is the phase getPhaseId reports.
	 */
	public void setPhaseId(PhaseId phaseId) {
		originalEvent.setPhaseId(phaseId);		
	}

}
