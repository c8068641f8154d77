package com.lorvotor.faces.shared.licensing;

/**
 * An exception that is thrown to indicate that a licensing related exception has occured.
 * 
 * @exclude
 */
public class IGLicenseException extends Exception {
	
	/**
	 * Keep this value fixed so that serialized exceptions still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Initializes a new instance of this class to indicate that a licensing related exception has occured.
	 */
	public IGLicenseException(String message){
		super(message);
	}

}
