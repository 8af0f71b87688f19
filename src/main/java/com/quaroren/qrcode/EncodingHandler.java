/*
 * Turns text into a Code 128 bitmap: ZXing encodes it into a BitMatrix, and each cell of the
 * matrix is copied to one black or white pixel.
 */
package com.quaroren.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws codes as bitmaps.
 */
public final class EncodingHandler {

    /**
     * A Code 128 bar code of content, black on white, width x height pixels.
     */
    public static Bitmap createBarCode(String content, int width, int height) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height);
        // The bitmap's size is read back from the matrix rather than taken from the requested
        // width and height, since the writer may return another size.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels are stored row by row: pixel (x, y) sits at index y * w + x, which
                // matches setPixels with stride w.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
