package com.lorvotor.faces.shared.smartrefresh;

import com.lorvotor.faces.shared.context.FacesContextHelper;

import javax.faces.FacesException;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

/**
 * The SmartRefreshInitializer class is responsible for
 * the state initialization and rendering of the RENDER_RESPONSE view state.
 */
public class SmartRefreshInitializer implements PhaseListener {

	private static final long serialVersionUID = 1L;

	private final static String FORM_CLIENT_ID_ATTR = "com.sun.faces.FORM_CLIENT_ID_ATTR";

	/**
	 * Overriden to do nothing.
	 * @param event the phase event
	 */
	public void afterPhase(PhaseEvent event) {
		// overriden to do nothing
	}

	/**
	 * Initialize and render the RENDER_RESPONSE view state if rendering a SmartRefresh request.
	 * @param 	event the phase event
	 */
	public void beforePhase(PhaseEvent event) {
		if (event != null) {
			FacesContext context = event.getFacesContext();
			// allow SmartRefreshManager to determine if
			// the current request should be SmartRefreshed
			boolean isSmartRefresh = SmartRefreshManager
					.getCurrentInstance().isSmartRefresh(context);
			// The response-complete check skips this request if an earlier listener already
			// finished the response. render() completes the response itself, so the normal page
			// render never runs after a SmartRefresh.
			if (isSmartRefresh && !context.getResponseComplete()) {
				FacesContextHelper.logMessage(
					"Start rendering a SmartRefresh request");

				// if the form client id is missing from the request,
				// take it from the submitted values
				Object obj = FacesContextHelper.getFromRequest(context, FORM_CLIENT_ID_ATTR);
				// If the form client id is not already a request attribute, it is copied from the
				// submitted values so that later rendering within this request can find it.
				if (obj == null) {
					obj = FacesContextHelper.getSubmittedValue(context, FORM_CLIENT_ID_ATTR);
					FacesContextHelper.putInRequest(context, FORM_CLIENT_ID_ATTR, obj);
				}

				SmartRefreshRenderer srr = new SmartRefreshRenderer();
				try {
					srr.render(context);
				}
				catch (Exception e) {
					throw new FacesException(
							"LORVOTOR: An exception occured rendering a SmartRefresh Request",
							e);
				}
				finally {
					// The ids are cleared even when rendering fails. getCurrentInstance() re-flags
					// a stored manager as SmartRefresh whenever its id set is non-empty, so
					// leftover ids would keep the flag alive.
					SmartRefreshManager.getCurrentInstance()
							.clearSmartRefreshIds();
				}
			}
		}
	}

	/**
	 * Return PhaseId.RENDER_RESPONSE.
	 * @return PhaseId.RENDER_RESPONSE
	 */
	public PhaseId getPhaseId() {
		return PhaseId.RENDER_RESPONSE;
	}
}
