package com.quaroren.camera;

/**
 * The opener thread could not be created from the registered class.
 */
public class CameraOpenException extends Exception {

	private static final long serialVersionUID = 1L;

	public CameraOpenException(String message, Throwable cause) {
		super(message, cause);
	}

}
