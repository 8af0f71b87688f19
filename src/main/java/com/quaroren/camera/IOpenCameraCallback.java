/*
 * Reports the outcome of opening a camera, either a controller or an exception.
 */
package com.quaroren.camera;

public interface IOpenCameraCallback {

	void onSuccess(ICameraDeviceController cameraDeviceController);

	void onError(Exception exception);

}
