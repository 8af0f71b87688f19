/*
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif), whose native GIF decoder
 * cannot load on the JVM: an ImageView that shows a GIF resource as an animated GifDrawable.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A GIF resource is shown animated; any other picture as ImageView shows it. */
    @Override
    public void setImageResource(int resId) {
        try {
            setImageDrawable(new GifDrawable(getResources(), resId));
        } catch (IOException notAGif) {
            super.setImageResource(resId);
        }
    }
}
