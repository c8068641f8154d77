package com.lorvotor.faces.shared.web;

import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

import org.eclipse.jetty.server.handler.ContextHandler;

/**
 * Runs a test's code inside a real JSF request of the example app: this phase listener (registered
 * by the test tree's META-INF/faces-config.xml) runs the job handed to {@link #run} before the
 * response of the request that carries the parameter "inRequest".
 */
public class InRequest implements PhaseListener {

	/** Test code run with the request's FacesContext. */
	public interface Job {
		Object run(FacesContext context) throws Exception;
	}

	private static Job job;
	private static Object result;
	private static Throwable failure;
	/** The page the last run answered with. */
	public static String page;

	/** GETs a path of the app, runs the job inside its request and returns what the job returned. */
	public static synchronized Object run(String path, Job todo) throws Exception {
		job = todo;
		result = null;
		failure = null;
		try {
			page = ExampleApp.get(path + (path.indexOf('?') < 0 ? "?" : "&") + "inRequest=1");
		} finally {
			job = null;
		}
		if (failure instanceof Error) throw (Error) failure;
		if (failure != null) throw (Exception) failure;
		return result;
	}

	/** Sets (or, for null, removes) an init parameter of the running app. */
	public static void setInitParameter(FacesContext context, String name, String value) {
		ContextHandler handler = ((ContextHandler.Context) context.getExternalContext().getContext()).getContextHandler();
		if (value == null) handler.getInitParams().remove(name);
		else handler.setInitParameter(name, value);
	}

	public void beforePhase(PhaseEvent event) {
		FacesContext context = event.getFacesContext();
		if (job != null && context.getExternalContext().getRequestParameterMap().containsKey("inRequest")) {
			try {
				result = job.run(context);
			} catch (Throwable t) {
				failure = t;
			}
		}
	}

	public void afterPhase(PhaseEvent event) {
	}

	public PhaseId getPhaseId() {
		return PhaseId.RENDER_RESPONSE;
	}
}
