package com.quaroren.camera;

/**
 * Pixel-format facts for the camera formats the controller selects.
 */
public class ImageFormat {

	/**
	 * Bits per pixel of a camera format, e.g. 12 for NV21; -1 for a format without a fixed size.
	 */
	public static int getBitsPerPixel(int format) {
		return android.graphics.ImageFormat.getBitsPerPixel(format);
	}

}
