package com.quaroren.opencvcamera.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where taken pictures are saved.
 */
public class Storage {

    /**
     * A new JPEG file in the app's pictures folder, named by the time it is asked for.
     */
    public static File picFilePath() {
        File dir = Util.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = Util.context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
