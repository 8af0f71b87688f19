/*
 * Wraps a native face feature check for batch runs. The constructor loads the training assets into
 * native code, detect hands a Mat to native code by its native address, and results come back
 * through putDetectResult to the listener given at construction. The overload that takes a picture
 * path goes to detectSave, and the other goes to the plain native detect. Call destroy to free the
 * native state.
 */
package com.quaroren.opencvcamera.batchtest;

import com.quaroren.opencvcamera.facedetections.FaceAssetFileAwareDetector;

import java.io.IOException;

import org.opencv.core.Mat;

public class JniBatchFeature extends FaceAssetFileAwareDetector {

	public interface IBatchFeatureListener {

		/**
		 * Receives a detection result reported by the native code.
		 */
		void onResult(boolean pass, boolean errorocurs, int error);
	}

	private final IBatchFeatureListener listener;

	public JniBatchFeature(IBatchFeatureListener listener) throws IllegalStateException, IOException {
		super();
		this.listener = listener;
		InitTraning(ffdFile(), fftFile(), haarFaceFile(), haarEyesFile(), haarLeftEyeFile(), haarRightEyeFile(), haarMouthFile(),
				haarNoseFile());
	}

	public int detect(Mat src, String preprocessPic) {
		return detectSave(src.getNativeObjAddr(), preprocessPic);
	}

	public int detect(Mat src) {
		return detect(src.getNativeObjAddr());
	}

	/**
	 * Forwards the result unchanged; if the constructor was given a null listener, this throws
	 * NullPointerException.
	 */
	void putDetectResult(boolean pass, boolean errorocurs, int error) {
		listener.onResult(pass, errorocurs, error);
	}

	private native int detectSave(long address, String preprocessPic);

	private native int detect(long address);

	private native boolean InitTraning(String ffd, String fft, String haarFace, String haarEyes, String haarLeftEye,
			String haarRightEye, String haarMouth, String haarNose) throws IllegalStateException;

	public void destroy() {
		Destroy();
	}

	private native void Destroy();
}
