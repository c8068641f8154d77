package com.lorvotor.faces.shared.example;

import javax.faces.event.ActionEvent;

/**
 * Backing bean of the example pages: records what a link ran, for the outcome page to show.
 */
public class LinkBean {

	private String log = "";

	public void listen(ActionEvent event) {
		log += "listener(" + event.getComponent().getId() + ") ";
	}

	public String go() {
		log += "action";
		return "done";
	}

	public String getLog() {
		return log;
	}

	public String getNow() {
		return String.valueOf(System.currentTimeMillis());
	}
}
