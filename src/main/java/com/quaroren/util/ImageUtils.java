package com.quaroren.util;

import android.graphics.Bitmap;

public class ImageUtils {

	private ImageUtils() {
	}

	/**
	 * The picture turned upright: rotated by the camera's orientation in degrees, and mirrored
	 * left to right when mirror is set (front camera).
	 */
	/**
	 * Turns the picture by the camera orientation (a multiple of 90) and mirrors it, pixel by pixel.
	 */
	public static Bitmap adjustPhotoRotation(Bitmap bitmap, boolean mirror, int cameraOrientation) {
		int turns = ((cameraOrientation / 90) % 4 + 4) % 4;
		if (turns == 0 && !mirror) {
			return bitmap;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] src = new int[w * h];
		bitmap.getPixels(src, 0, w, 0, 0, w, h);
		int dw = turns % 2 == 0 ? w : h, dh = turns % 2 == 0 ? h : w;
		int[] dst = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int dx = turns == 0 ? x : turns == 1 ? h - 1 - y : turns == 2 ? w - 1 - x : y;
				int dy = turns == 0 ? y : turns == 1 ? x : turns == 2 ? h - 1 - y : w - 1 - x;
				if (mirror) {
					dx = dw - 1 - dx;
				}
				dst[dy * dw + dx] = src[y * w + x];
			}
		}
		Bitmap turned = Bitmap.createBitmap(dw, dh, bitmap.getConfig());
		turned.setPixels(dst, 0, dw, 0, 0, dw, dh);
		return turned;
	}
}
