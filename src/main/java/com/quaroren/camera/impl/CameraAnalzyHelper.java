/*
 * Enumerates the device's cameras once, when the enum singleton is first touched, and keeps one
 * CameraInfo and camera index per facing value. The open methods look up a facing, throw
 * CameraNotExistException if none was recorded, and rethrow Camera.open failures as
 * CameraDisabledException. The Context overloads first run the device-policy check, then open the
 * camera, then call adjustOrientation on the returned controller. The lookups are filled only in
 * the constructor, so a camera that appears later is not seen.
 */
package com.quaroren.camera.impl;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.util.Log;
import android.util.SparseArray;

import com.quaroren.camera.CameraDisabledException;
import com.quaroren.camera.CameraNotExistException;

/**
 * 相机分析辅助类，此类单例
 */
public final class CameraAnalzyHelper {
	private static final String TAG = "CameraAnalzyHelper";
	/**
	 * Maps a facing value to that camera's CameraInfo; it holds the same keys as cameraIds.
	 */
	private SparseArray<CameraInfo> cameraInfoes;
	/**
	 * Maps a facing value to the camera index that is passed to Camera.open.
	 */
	private SparseArray<Integer> cameraIds;
	/**
	 * Enum holder: the JVM creates instance, and with it the helper, once, on first access to
	 * SingleTon.
	 */
	public enum SingleTon{
		instance;
		
		private CameraAnalzyHelper helper;
		private SingleTon(){
			helper = new CameraAnalzyHelper();
		}
		
		public CameraAnalzyHelper get(){
			return helper;
		}
	}

	private CameraAnalzyHelper() {
		int numberOfCameras = Camera.getNumberOfCameras();
		cameraInfoes = new SparseArray<CameraInfo>(numberOfCameras);
		cameraIds = new SparseArray<Integer>(numberOfCameras);
		for (int x = 0; x < numberOfCameras; x++) {
			CameraInfo cameraInfo = new CameraInfo();
			Camera.getCameraInfo(x, cameraInfo);
			String cMsg = "facing "+cameraInfo.facing+ " orientation "+cameraInfo.orientation;
			// Entries are keyed by facing, not camera index; if two cameras share a facing the
			// first index is kept, and it is the one opened.
			if (cameraIds.get(cameraInfo.facing) == null) {
				cameraInfoes.put(cameraInfo.facing, cameraInfo);
				cameraIds.put(cameraInfo.facing, x);
			}
			Log.w(TAG, cMsg);
		}
	}

	private CameraInfo frontCamera() {
		return cameraInfoes.get(CameraInfo.CAMERA_FACING_FRONT);
	}

	private CameraInfo backCamera() {
		return cameraInfoes.get(CameraInfo.CAMERA_FACING_BACK);
	}

	final public CameraDeviceController openFrontCamera()
			throws CameraNotExistException, CameraDisabledException {
		CameraInfo cameraInfo = frontCamera();
		if (cameraInfo == null) {
			throw new CameraNotExistException();
		}
		try {
			// Both maps are filled together, so a non-null cameraInfo means this lookup also has
			// an entry and unboxing it does not meet null.
			Camera camera = Camera.open(cameraIds.get(CameraInfo.CAMERA_FACING_FRONT));
			return new CameraDeviceController(camera, cameraInfo);
		} catch (RuntimeException e) {
			throw new CameraDisabledException(e);
		}
	}
	
	public CameraDeviceController openFrontCamera(Context context) throws CameraNotExistException, CameraDisabledException{
		cameraPolicyDetect(context);
		CameraDeviceController controller = openFrontCamera();
		controller.adjustOrientation(context);
		return controller;
	}

	final public CameraDeviceController openBackwardCamera()
			throws CameraNotExistException, CameraDisabledException {
		CameraInfo cameraInfo = backCamera();
		if (cameraInfo == null) {
			throw new CameraNotExistException();
		}
		try {
			Camera camera = Camera.open(cameraIds.get(CameraInfo.CAMERA_FACING_BACK));
			return new CameraDeviceController(camera, cameraInfo);
		} catch (Exception e) {
			throw new CameraDisabledException(e);
		}
	}
	
	public CameraDeviceController openBackwardCamera(Context context) throws CameraNotExistException, CameraDisabledException{
		cameraPolicyDetect(context);
		CameraDeviceController controller = openBackwardCamera();
		controller.adjustOrientation(context);
		return controller;
	}

	/**
	 * Returns the front sensor's mounting angle in degrees (0, 90, 180 or 270) from
	 * CameraInfo.orientation.
	 */
	final public int intrinsicFrantOrientation() throws CameraNotExistException {
		CameraInfo cameraInfo = frontCamera();
		if (cameraInfo == null) {
			throw new CameraNotExistException();
		}
		return cameraInfo.orientation;
	}
	
	public boolean hasFrontCamera(){
		return null!=frontCamera();
	}

	/**
	 * Static, so it can be called without the singleton; if any device admin has disabled cameras,
	 * it throws before any open is tried.
	 */
	public static void cameraPolicyDetect(Context ctx)
			throws CameraDisabledException {
		DevicePolicyManager dpm = (DevicePolicyManager) ctx
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		@SuppressWarnings("deprecation")
		boolean cameraDisabled = dpm.getCameraDisabled(null);
		if (cameraDisabled) {
			throw new CameraDisabledException();
		}

	}

}
