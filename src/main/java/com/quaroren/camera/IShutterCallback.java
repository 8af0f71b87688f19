/*
 * A single no-argument notification fired at the shutter moment.
 */
package com.quaroren.camera;

public interface IShutterCallback {

	void onShutter();

}
