package com.quaroren.camera.impl;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Display and sensor orientation helpers for android.hardware.Camera.
 */
class AndroidCameraHelper {

	/**
	 * True when the preview is turned by 90 or 270 degrees, so the camera's sizes are taken with
	 * width and height swapped.
	 */
	static boolean isCameraPortrait(int cameraOrientation) {
		return cameraOrientation % 180 != 0;
	}

	/**
	 * The rotation of the default display in degrees: 0, 90, 180 or 270.
	 */
	static int getDisplayRotation(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		switch (windowManager.getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_90:
				return 90;
			case Surface.ROTATION_180:
				return 180;
			case Surface.ROTATION_270:
				return 270;
			default:
				return 0;
		}
	}

	/**
	 * The clockwise turn that Camera.setDisplayOrientation needs so the preview stands upright
	 * on a display rotated by screenRotation degrees. The front camera's preview is mirrored, so
	 * its turn is counted the other way.
	 */
	static int getDisplayOrientation(int screenRotation, Camera.CameraInfo info) {
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			int result = (info.orientation + screenRotation) % 360;
			return (360 - result) % 360;
		}
		return (info.orientation - screenRotation + 360) % 360;
	}

}
