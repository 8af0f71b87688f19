package com.quaroren.opencvcamera.utils;

import android.content.Context;
import android.graphics.Matrix;

/**
 * Camera helpers of the framing: the application context, preview orientation, and the mapping
 * of preview pixels into the camera's focus-area space.
 */
public class Util {

    static Context context;

    /**
     * Keeps the application context for the helpers that need one (Storage).
     */
    public static void initialize(Context application) {
        context = application.getApplicationContext();
    }

    /**
     * True when the preview is turned by 90 or 270 degrees, so width and height swap.
     */
    public static boolean isCameraPortrait(int cameraOrientation) {
        return cameraOrientation % 180 != 0;
    }

    /**
     * Sets matrix to map preview pixels (display orientation) to the camera's area coordinates,
     * -1000..1000 on both axes: the inverse of mirroring, turning by the display orientation and
     * scaling the camera space onto the preview.
     */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation,
                                     int previewWidth, int previewHeight) {
        Matrix toPreview = new Matrix();
        toPreview.setScale(mirror ? -1 : 1, 1);
        toPreview.postRotate(displayOrientation);
        toPreview.postScale(previewWidth / 2000f, previewHeight / 2000f);
        toPreview.postTranslate(previewWidth / 2f, previewHeight / 2f);
        toPreview.invert(matrix);
    }
}
