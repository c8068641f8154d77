/*
 * Checked exception that carries the message of a JSON parse error.
 */
package com.lorvotor.faces.shared.json;

/**
 * JSONException class
 */

public class JSONException extends Exception {
	
	private static final long serialVersionUID = 3087914076709900230L;
	
	public JSONException(String message) {
		super(message);
	}
}
