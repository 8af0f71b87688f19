/*
 * Helpers for closing a resource without throwing and for decoding an image from a Uri.
 * getBitmapFromUri closes its stream in every outcome, including a failed decode.
 */
package com.xf.sccrj.ms.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.quaroren.app.communication.jsonclient.ICloseable;
import com.quaroren.util.TaskUtils;

import java.io.IOException;
import java.io.InputStream;

public class CommonUtil {

    /**
     * Closes c if there is one; a failure to close is only logged under tag.
     */
    public static void safeClose(ICloseable c, String tag) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // Only the exception's message is logged; the failure never reaches the caller.
                Log.w(tag, "close failed : " + e.getMessage());
            }
        }
    }

    /**
     * Decodes the image behind uri (file or content).
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) throws IOException {
        InputStream input = null;
        try {
            input = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // decodeStream returns null instead of throwing when it cannot decode the data, so
            // null is turned into an IOException for the caller.
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            return bitmap;
        } finally {
            TaskUtils.closeSafe(input);
        }
    }
}
