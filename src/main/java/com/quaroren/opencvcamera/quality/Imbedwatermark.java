package com.quaroren.opencvcamera.quality;

import org.opencv.core.Mat;

/**
 * Embeds the photo's watermark in native code.
 */
public class Imbedwatermark {

	/**
	 * Returns a new one-channel Mat of bgr with the watermark; bgr is left unchanged.
	 */
	public Mat encrypt(Mat bgr) {
		Mat dst = new Mat();
		Encrypt(bgr.getNativeObjAddr(), dst.getNativeObjAddr());
		return dst;
	}

	private native void Encrypt(long src, long dst);
}
