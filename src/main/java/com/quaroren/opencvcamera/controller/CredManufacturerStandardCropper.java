/*
 * Crops a credential photo around the face in native code and reports the crop geometry.
 * initTraining must run before crop. crop clears state, runs the native Crop from src into dst,
 * and then reads the rectangle that putCropRect stored as x, y, width, height.
 */
package com.quaroren.opencvcamera.controller;

import android.graphics.Rect;

import com.quaroren.opencvcamera.facedetections.FaceAssetFileAwareDetector;
import com.quaroren.opencvcamera.utils.IllegalErrCodeException;

import java.io.IOException;

import org.opencv.core.Mat;

class CredManufacturerStandardCropper extends FaceAssetFileAwareDetector {

	private static final String TAG = "CredManufacturerStandardCropper";
	private int[] cropRect = new int[4];

	public CredManufacturerStandardCropper() {
	}

	public boolean initTraining(int dpi, int dwidth, boolean strict) throws IOException {
		return InitTraining(ffdFile(), fftFile(), haarFaceFile(), haarEyesFile(), haarLeftEyeFile(), haarRightEyeFile(),
				haarMouthFile(), haarNoseFile(), strict);
	}

	public void destroy() {
		Destroy();
	}

	/**
	 * crop cred image to dig out the face region.
	 * 
	 * @param src
	 *            NOT NULL. input.
	 * @param dst
	 *            NOT NULL. output.
	 * @throws IllegalErrCodeException
	 */
	public float crop(Mat src, Mat dst) throws IllegalErrCodeException {
		reset();
		Crop(src.getNativeObjAddr(), dst.getNativeObjAddr());
		// Returns the ratio of source width to crop width: a 1200-pixel-wide source cropped to 400
		// gives 3.0, and a crop width that is still 0 gives Infinity rather than an exception.
		return src.width() / (float) cropRect[2];
	}

	public Rect getCropRect() {
		// Converts x, y, width, height into left, top, right, bottom: {10, 20, 100, 150} becomes
		// Rect(10, 20, 110, 170).
		return new Rect(cropRect[0], cropRect[1], cropRect[0] + cropRect[2], cropRect[1]
				+ cropRect[3]);
	}

	void putCropRect(int[] rect) {
		// Copies at most four values; a shorter array leaves the remaining entries as they were.
		System.arraycopy(rect, 0, cropRect, 0, Math.min(rect.length, cropRect.length));
	}

	private native boolean InitTraining(String ffd, String fft, String haarFace, String haarEyes,
			String haarLeftEye, String haarRightEye, String haarMouth, String haarNose,
			boolean strict);

	private native void Crop(long src, long dst);

	private native void Destroy();
}
