/*
 * Receives an autofocus result together with the controller that ran it.
 */
package com.quaroren.camera;

public interface IAutoFocusCallback {

	void onAutoFocus(boolean success, ICameraDeviceController camera);

}
