package com.quaroren.camera;

/**
 * The camera exists but cannot be used: disabled by a device policy, or the open failed.
 */
public class CameraDisabledException extends Exception {

	private static final long serialVersionUID = 1L;

	public CameraDisabledException() {
	}

	public CameraDisabledException(Throwable cause) {
		super(cause);
	}

}
