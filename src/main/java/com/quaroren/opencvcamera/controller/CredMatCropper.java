/*
 * Crops a credential image around the face away from the calling thread and reports the outcome
 * through a listener. Each cropByFace call starts its own CropThread. That thread builds and
 * initialises a fresh native cropper, crops into a new Mat, and fills an EvaluateResult with the
 * frame size, the face and the crop rectangle. It then calls onCroped or onCropFail from that
 * worker thread.
 */
package com.quaroren.opencvcamera.controller;

import android.util.Log;

import com.quaroren.opencvcamera.quality.EvaluateResult;
import com.quaroren.opencvcamera.utils.IllegalErrCodeException;

import java.io.IOException;

import org.opencv.core.Mat;

public class CredMatCropper {

	private final static String TAG = "CredMatCropper";
	private final ICropResultListener listener;

	public interface ICropResultListener {
		void onCroped(Mat mat, EvaluateResult evaluate);

		void onCropFail(Exception e);
	}

	public CredMatCropper(ICropResultListener listener) {
		this.listener = listener;
	}

	public void cropByFace(Mat mat, boolean stict) {
		Thread cropThread = new CropThread(listener, mat,stict);
		cropThread.start();
	}

	static class CropThread extends Thread {

		private final ICropResultListener listener;
		private final Mat mat;
		private final EvaluateResult evaluate;
		private boolean stict;

		CropThread(ICropResultListener listener, Mat mat,boolean stict) {
			super("CropThread");
			this.listener = listener;
			this.mat = mat;
			this.evaluate = new EvaluateResult();
			this.stict=stict;
		}

		@Override
		public void run() {
			CredManufacturerStandardCropper cropper = new CredManufacturerStandardCropper();
			Mat dst = null;
			try {
				// The second argument is two thirds of the width, with the integer division done
				// first: a 1000-pixel width gives 333 * 2 = 666.
				cropper.initTraining(100, mat.width() / 3 * 2,stict);
				dst = new Mat();
				cropper.crop(mat, dst);

				evaluate.setFrameWidth(mat.width());
				evaluate.setFrameHeight(mat.height());
				evaluate.setFace(cropper.face());
				evaluate.setOrignalFace(cropper.face());
				evaluate.setCropRect(cropper.getCropRect());
				// dst is released in the finally block once this call returns, so the listener
				// must copy it or finish using it inside onCroped.
				listener.onCroped(dst, evaluate);
			} catch (IOException e) {
				Log.e(TAG, "init training file failure ", e);
				listener.onCropFail(new RuntimeException("load training file failure."
						+ "programmer forget it? ", e));
				// The finally block still runs after this return, so the cropper is destroyed on
				// every path.
				return;
			} catch (IllegalErrCodeException e) {
				listener.onCropFail(e);
			} finally {
				cropper.destroy();
				if (dst != null && !dst.empty())
					dst.release();
			}
		}
	}

}
