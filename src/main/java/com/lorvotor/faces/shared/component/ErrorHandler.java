package com.lorvotor.faces.shared.component;

/**
 * Receives the tag attribute errors that ErrorsHelper reports.
 */
public interface ErrorHandler {

	/**
	 * @param message the error text
	 * @param snippet the source lines around the error, or "" when they are not known
	 */
	public void addError(String message, String snippet);
}
