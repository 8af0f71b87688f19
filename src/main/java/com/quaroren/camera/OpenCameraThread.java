/*
 * Abstract camera-opening Thread whose constructor stores nothing; subclasses implement cancel.
 */
package com.quaroren.camera;

import android.content.Context;

public abstract class OpenCameraThread extends Thread {

	public OpenCameraThread(boolean front, Context context,
			IOpenCameraCallback onResultListener) {
	}

	public abstract boolean cancel();

}
