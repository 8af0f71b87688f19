package com.quaroren.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtils {

	private ImageUtils() {
	}

	/**
	 * The picture turned upright: rotated by the camera's orientation in degrees, and mirrored
	 * left to right when mirror is set (front camera).
	 */
	public static Bitmap adjustPhotoRotation(Bitmap bitmap, boolean mirror, int cameraOrientation) {
		Matrix matrix = new Matrix();
		matrix.postRotate(cameraOrientation);
		if (mirror) {
			matrix.postScale(-1, 1);
		}
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
