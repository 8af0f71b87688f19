package com.quaroren.opencvcamera.widgets;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Holds the camera preview's SurfaceView, centred; the surface may be sized larger than this view
 * so the preview covers it, and then overflows on both sides.
 */
public class ExtendSurfaceView extends FrameLayout {

    private final SurfaceView surfaceView;
    private int surfaceWidth = -1;
    private int surfaceHeight = -1;

    public ExtendSurfaceView(Context context) {
        this(context, null);
    }

    public ExtendSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * Sizes the surface in pixels, centred in this view.
     */
    public void setSurfaceViewLayout(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        surfaceView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    /**
     * Where the surface's top-left corner lies in this view: negative when the surface is larger.
     */
    public Point getSurfaceOffset() {
        if (surfaceWidth < 0) {
            return new Point(0, 0);
        }
        return new Point((getMeasuredWidth() - surfaceWidth) / 2, (getMeasuredHeight() - surfaceHeight) / 2);
    }
}
