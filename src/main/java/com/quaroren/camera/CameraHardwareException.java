package com.quaroren.camera;

/**
 * A camera device failure reported by the controller (release, startPreview, stopPreview).
 */
public class CameraHardwareException extends Exception {

	private static final long serialVersionUID = 1L;

}
