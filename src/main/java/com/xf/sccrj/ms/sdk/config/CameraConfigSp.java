package com.xf.sccrj.ms.sdk.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stores one camera mode setting in its own private SharedPreferences file through a lazily
 * created singleton. init must run before the setter or getter, because mPreferences starts out
 * null. The mode values are plain ints grouped under a source-only annotation.
 */
public class CameraConfigSp {
    private static final String CONFIG_NAME_SP = "CAMERA_CONFIG_NAME_SP";

    /**
     * Evaluates to "camera_CONFIG_MODE".
     */
    private static final String CONFIG_MODE = "camera".concat("_CONFIG_MODE");

    private SharedPreferences mPreferences;


    public static CameraConfigSp getInstance() {
        return Holer.sCameraConfigSp;
    }

    public void init(Application application) {
        mPreferences = application.getSharedPreferences(CONFIG_NAME_SP, Context.MODE_PRIVATE);
    }

    /**
     * The annotation only documents the expected values; any int is accepted and stored as given.
     */
    public void setCamreaMode(@CAMREA_MODE int mode) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(CONFIG_MODE, mode);
        editor.apply();
    }

    public int getCameraMode() {
        // Falls back to AUTO_MODE, which is 1, when no mode has been saved.
        return mPreferences.getInt(CONFIG_MODE, CAMREA_MODE.AUTO_MODE);
    }


    /**
     * Source retention means the annotation is dropped at compile time; the three constants remain
     * as ordinary int constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CAMREA_MODE {
        int AUTO_MODE = 1;
        int M_MODE = 2;
        int P_MODE = 3;
    }

    /**
     * Loaded only on the first getInstance call, so the instance is created on first use.
     */
    private static final class Holer {
        private static CameraConfigSp sCameraConfigSp = new CameraConfigSp();
    }
}
