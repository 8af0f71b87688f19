package com.quaroren.camera;

/**
 * The device has no camera of the requested facing.
 */
public class CameraNotExistException extends Exception {

	private static final long serialVersionUID = 1L;

}
