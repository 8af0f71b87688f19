/*
 * Converts a file path to a Uri and writes an OpenCV Mat out as a JPEG file, returning that file's
 * Uri.
 */
package com.xf.sccrj.ms.sdk.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.quaroren.os.JoyeEnvironment;
import com.quaroren.util.TaskUtils;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtil {

    public static Uri convertPathToUri(String absolutePath) {
        return Uri.fromFile(new File(absolutePath));
    }

    /**
     * Writes mat as a JPEG named fileName into the credcam directory, which ControlActivity
     * clears when it grows.
     */
    public static Uri saveMatToJpeg(Mat mat, String fileName) throws IOException {
        // An ARGB_8888 bitmap of the same size as mat is the target that matToBitmap fills.
        Bitmap bitmap = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        File file = new File(JoyeEnvironment.Instance.getCredcamDir(), fileName);
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 keeps the most detail at the cost of a larger file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            TaskUtils.closeSafe(out);
            // The bitmap is recycled in finally so its pixel memory is freed even when writing
            // fails.
            bitmap.recycle();
        }
        return Uri.fromFile(file);
    }
}
