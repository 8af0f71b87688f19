/*
 * Precomputes a size's area and its width-to-height rate scaled by 1000, the keys both size
 * comparators sort on.
 */
package com.quaroren.camera;

import android.graphics.Point;
import android.hardware.Camera;

public class SizeCompareable {

	public final Point size;

	public final int area;

	public final int rate;

	public SizeCompareable(Camera.Size size) {
		this.size = new Point(size.width, size.height);
		this.area = size.height * size.width;
		this.rate = rateWidthHeight(size.width, size.height);
	}

	public SizeCompareable(Point size) {
		// The given Point is stored by reference, unlike the Camera.Size constructor, which builds
		// a new one.
		this.size = size;
		this.area = size.x * size.y;
		this.rate = rateWidthHeight(size.x, size.y);
	}

	/**
	 * The result is truncated toward zero, so 1920x1080 gives 1777; a zero height with a positive
	 * width gives Integer.MAX_VALUE.
	 */
	public static int rateWidthHeight(int width, int height) {
		return Float.valueOf(
				Float.valueOf(width).floatValue() * 1000F
						/ Float.valueOf(height)).intValue();
	}
}
