/*
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose native GIF decoder
 * cannot load on the JVM: the frames are decoded by Glide's gifdecoder and shown in turn, each for
 * its own delay, while the drawable is drawn.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Runnable {

    private final StandardGifDecoder decoder = new StandardGifDecoder(new Frames());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap frame;
    private boolean scheduled;

    /**
     * This constructor is package-private, while the library's GifDrawable(Resources, int)
     * constructor is public. Bytes that do not decode to at least one GIF frame throw IOException.
     */
    GifDrawable(Resources res, int id) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = res.openRawResource(id)) {
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
        }
        if (decoder.read(bytes.toByteArray()) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            throw new IOException("not a GIF");
        }
        run();
    }

    /** Shows the next frame. */
    @Override
    public void run() {
        scheduled = false;
        if (decoder.getFrameCount() > 0) {
            decoder.advance();
            frame = decoder.getNextFrame();
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame == null) {
            return;
        }
        canvas.drawBitmap(frame, null, getBounds(), paint);
        if (!scheduled && decoder.getFrameCount() > 1) {
            scheduled = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + decoder.getNextDelay());
        }
    }

    /** Stops the animation and frees the frames. */
    public void recycle() {
        unscheduleSelf(this);
        decoder.clear();
        frame = null;
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** New bitmaps and arrays for the decoder; the old ones are left to the collector. */
    private static final class Frames implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
