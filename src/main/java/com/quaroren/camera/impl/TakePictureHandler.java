/*
 * Drives one still capture on a CameraDeviceController. At construction it takes the picture size,
 * the sensor orientation and front-facing as the mirror flag, then hands shutter, raw and JPEG
 * callbacks to controller.takePicture. When onNV21Data returns true, the handled flag makes later
 * callbacks return early, and stop() silences all of them. The time fields record when each
 * callback fired and are zeroed at the start of each capture.
 */
package com.quaroren.camera.impl;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import com.quaroren.camera.IShutterCallback;
import com.quaroren.camera.ITakenPicListener;

class TakePictureHandler {
	private static final String TAG = "TakePictureHandler";
	/**
	 * Wall-clock milliseconds at the raw, JPEG and shutter callbacks; 0 means that callback has
	 * not fired for the current capture.
	 */
	protected long rawTime;
	protected long jpegTime;
	protected long shutterTime;
	private ITakenPicListener takenPicListener;
	private final IShutterCallback callerShutterCallback;
	private final int cameraOrientation;
	private final boolean mirror;
	private final Point picSize;
	private final CameraDeviceController controller;
	private boolean stop;
	/**
	 * Set only from onNV21Data's return value; once true, every callback of this handler returns
	 * early.
	 */
	private boolean handled;

	TakePictureHandler(CameraDeviceController controller, IShutterCallback callerShutterCallback, ITakenPicListener takenPicListener) {
		this.controller = controller;
		this.callerShutterCallback = callerShutterCallback;
		this.takenPicListener = takenPicListener;
		this.picSize = controller.pictureSizes();
		this.cameraOrientation = controller.getCameraOrientation();
		this.mirror = controller.isFront();
	}

	private IShutterCallback shutterCallback = new IShutterCallback() {

		@Override
		public void onShutter() {
			if (stop)
				return;
			if (handled)
				return;

			shutterTime = System.currentTimeMillis();
			if (callerShutterCallback != null) {
				callerShutterCallback.onShutter();
			}
		}
	};

	private Camera.PictureCallback rawCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Logs before the stop and handled checks, so ignored raw frames are logged too, with
			// null data shown as 0k.
			Log.w(TAG, "raw callback " + (data == null ? 0 : data.length / 1024) + "k " + controller.picFormatName());
			if (stop)
				return;
			if (handled)
				return;

			rawTime = System.currentTimeMillis();
			// The raw callback may deliver null; in that case nothing reaches the listener.
			if (data != null) {
				takenNv21(data);
			}
		}

	};

	private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			if (stop)
				return;
			if (handled)
				return;

			Log.w(TAG, "jpeg callback " + (data.length / 1024) + "k " + controller.picFormatName());
			jpegTime = System.currentTimeMillis();
			ITakenPicListener takenPicListener = TakePictureHandler.this.takenPicListener;
			takenPicListener.onJPEGData(data, mirror, cameraOrientation, picSize.x, picSize.y);
		}

	};

	protected void takenNv21(byte[] data) {
		ITakenPicListener takenPicListener = this.takenPicListener;
		if (takenPicListener != null) {
			// A true return marks the capture as consumed, so the JPEG callback that follows does
			// nothing.
			handled = takenPicListener.onNV21Data(data, mirror, cameraOrientation, picSize.x, picSize.y);
		}
	}

	void takePicture() {
		if (stop)
			return;

		// Clears the previous capture's times so that zero again means not yet fired.
		jpegTime = rawTime = shutterTime = 0;
		// No raw callback is passed, so only the shutter and JPEG callbacks are delivered.
		controller.takePicture(this.shutterCallback, null, null, this.jpegCallback);
	}

	void takePictureWithRawData() {
		if (stop)
			return;
		jpegTime = rawTime = shutterTime = 0;

		final int picFormat = this.controller.picFormat();
		// Raw data is requested only when the listener wants more than JPEG and the picture format
		// is NV21.
		boolean usePFCallback = !takenPicListener.isJpegOnly() && (ImageFormat.NV21 == picFormat);
		byte[] buffer = null;
		if (usePFCallback) {
			// The size is bitsPerPixel × width × height / 8, rounded up; NV21 reports 12 bits per
			// pixel, so 1920×1080 gives 12×2073600/8 = 3110400 bytes.
			buffer = new byte[Double.valueOf(Math.ceil(ImageFormat.getBitsPerPixel(picFormat) * picSize.x * picSize.y / 8f)).intValue()];
		}

		if (null != buffer) {
			Log.w(TAG, "pre allocate raw buffer " + (buffer.length / 1024) + "k");
			// The buffer is registered before takePicture so the raw frame has somewhere to be
			// written.
			controller.addRawImageCallbackBuffer(buffer);
		}
		this.controller.takePicture(this.shutterCallback, null == buffer ? null : this.rawCallback, null, this.jpegCallback);
	}

	void stop() {
		this.stop = true;
	}

}
