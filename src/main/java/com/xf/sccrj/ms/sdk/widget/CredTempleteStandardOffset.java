/*
 * Shifts a crop mask's corner coordinates by fixed x and y offsets, subtracting the offsets from
 * each value. Each corner getter computes its value on first call and caches it, with -1 marking
 * not yet computed. Integer.MIN_VALUE and Integer.MAX_VALUE pass through unchanged as markers of
 * no value.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.util.DisplayMetrics;

public class CredTempleteStandardOffset {
    private final int offsetX;
    private final int offsetY;
    private DisplayMetrics dm;
    private final ICertCropMaskResource maskResource;
    private int cropBRX = -1;
    private int cropBRY = -1;
    private int cropTLX = -1;
    private int cropTLY = -1;

    public CredTempleteStandardOffset(ICertCropMaskResource maskResource, DisplayMetrics dm, int offsetX, int offsetY) {
        this.maskResource = maskResource;
        this.dm = dm;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public int getCropBRX() {
        // A negative result is not cached, so it is recomputed on every call; for example, a mask
        // x of 10 with offsetX 30 gives -20 each time.
        if (cropBRX < 0) {
            cropBRX = offsetX(maskResource.getBottom_x());
        }
        return cropBRX;
    }


    public int getCropBRY() {
        if (cropBRY < 0) {
            cropBRY = offsetY(maskResource.getBottom_y());
        }
        return cropBRY;
    }


    public int getCropTLX() {
        if (cropTLX < 0) {
            cropTLX = offsetX(maskResource.getTop_x());
        }
        return cropTLX;
    }

    public int getCropTLY() {
        if (cropTLY < 0) {
            cropTLY = offsetY(maskResource.getTop_y());
        }
        return cropTLY;
    }

    private int offsetX(int value) {
        // A mask x of 250 with offsetX 40 gives 210.
        return isEffectiveValue(value) ? value - offsetX : value;
    }


    private int offsetY(int value) {
        return isEffectiveValue(value) ? value - offsetY : value;
    }


    public boolean isEffectiveValue(Long value) {
        return value != Long.MAX_VALUE&&value != Long.MIN_VALUE;
    }

    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative, so only that value
     * and MAX_VALUE are rejected.
     */
    public boolean isEffectiveValue(double value) {
        return value != Double.MAX_VALUE&&value != Double.MIN_VALUE;
    }

    /**
     * Float.MIN_VALUE is likewise the smallest positive float.
     */
    public boolean isEffectiveValue(float value) {
        return value != Float.MAX_VALUE&&value != Float.MIN_VALUE;
    }


    public boolean isEffectiveValue(int value) {
        return value != Integer.MAX_VALUE&&value != Integer.MIN_VALUE;
    }


}
