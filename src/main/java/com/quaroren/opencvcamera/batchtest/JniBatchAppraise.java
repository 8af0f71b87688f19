/*
 * Runs a native face appraisal over a batch of images and copies its text output to two files. The
 * constructor first loads the face training assets into native code and then opens the appraise
 * file and the error file. detect passes an OpenCV Mat to native code by its native address. log
 * and error each write a line to logcat and append it to their own file. Call destroy when the
 * work ends to free the native state and close both streams.
 */
package com.quaroren.opencvcamera.batchtest;

import android.util.Log;

import com.quaroren.opencvcamera.facedetections.FaceAssetFileAwareDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.opencv.core.Mat;

public class JniBatchAppraise extends FaceAssetFileAwareDetector {

	private static final String TAG = "JniBatchAppraise";
	private FileOutputStream appraiseWriter;
	private FileOutputStream errWriter;

	/**
	 * If opening either file fails, the native state already built is freed and any stream already
	 * opened is closed before the IOException is rethrown, so a failed constructor leaves nothing
	 * open.
	 */
	public JniBatchAppraise(String appraise, String err) throws IllegalStateException, IOException {
		InitTraning(ffdFile(), fftFile(), haarFaceFile(), haarEyesFile(), haarLeftEyeFile(), haarRightEyeFile(), haarMouthFile(),
				haarNoseFile());
		File appraiseFile = new File(appraise);
		try {
			appraiseWriter = new FileOutputStream(appraiseFile);
			File errFile = new File(err);
			errWriter = new FileOutputStream(errFile);
		} catch (IOException e) {
			Destroy();
			if (appraiseWriter != null) {
				try {
					appraiseWriter.close();
				} catch (IOException ignored) {
				}
			}
			throw e;
		}

	}

	public int detect(Mat src, String preprocessPic) {
		return detect(src.getNativeObjAddr(), preprocessPic);
	}

	void log(String msg) {
		Log.w(TAG, msg);
		try {
			// The stream is flushed after every line, so the file stays complete up to the last
			// message even if the process stops suddenly.
			appraiseWriter.write(msg.getBytes());
			appraiseWriter.write("\n".getBytes());
			appraiseWriter.flush();
		} catch (IOException e) {
			Log.e(TAG, "write log failure.", e);
		}
	}

	void error(String msg) {
		Log.e(TAG, msg);
		try {
			errWriter.write(msg.getBytes());
			errWriter.write("\n".getBytes());
			errWriter.flush();
		} catch (IOException e) {
			Log.e(TAG, "write err failure.", e);
		}
	}
	
	
	public  void destroy() {
		Destroy();
		try {
			appraiseWriter.close();
			errWriter.close();
		} catch (IOException e) {
		}
	};


	private native int detect(long address, String preprocessPic);

	private native boolean InitTraning(String ffd, String fft, String haarFace, String haarEyes, String haarLeftEye,
			String haarRightEye, String haarMouth, String haarNose) throws IllegalStateException;

	private native void Destroy();
}
