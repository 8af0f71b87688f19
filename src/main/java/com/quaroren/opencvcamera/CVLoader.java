package com.quaroren.opencvcamera;

import android.util.Log;

/**
 * Loads the native libraries once per process, on first use: OpenCV's Java library and the
 * library behind the framing, evaluation and crop classes. isLoaded tells whether both loaded.
 */
public enum CVLoader {
    Loader;

    private static final String TAG = "CVLoader";

    /**
     * The project's own library, which binds the native methods of the opencvcamera classes.
     */
    private static final String LIB_CREDCAM = "credcam";

    private final boolean loaded;

    CVLoader() {
        boolean ok;
        try {
            nu.pattern.OpenCV.loadLocally();
            System.loadLibrary(LIB_CREDCAM);
            ok = true;
        } catch (Throwable e) {
            Log.e(TAG, "load native libraries failure.", e);
            ok = false;
        }
        loaded = ok;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
