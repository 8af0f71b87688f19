/*
 * Draws a face-framing overlay for a camera preview: an outline image centred in the view, a scan
 * strip bouncing inside it, two head markers and an aim marker that follow the latest face passed
 * in, and a vertical distance hint that blinks while a distance error is set. onMeasure derives
 * all geometry from the outline bounds (face and crop framing rects, strip travel range, hint box)
 * and reports it to the position listener. onDraw paints while holding the lock, then reposts
 * redrawRunner every 20 ms; the runner advances the strip, toggles the blink, moves the markers
 * and invalidates, so drawing loops. Nothing is drawn until startIndicate sets indicating.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.xf.sccrj.ms.sdk.R;
import com.quaroren.opencvcamera.controller.PoseType;
import com.quaroren.opencvcamera.facedetections.Face;
import com.quaroren.opencvcamera.framing.FramingAssembly;
import com.quaroren.os.JoyeEnvironment;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Configured from the AimToHeadIndicatorView styleable attributes in init, or through the public
 * setters afterwards; size-related setters request a new layout so geometry is recomputed in
 * onMeasure.
 */
public class AimView extends View {
    private final static String TAG = AimView.class.getSimpleName();

    /**
     * Receives the y position, in view pixels, where the configured distance below the outline
     * lands; it is called from measureOutlineBounds on every measure that has an outline drawable,
     * not only when the bounds change.
     */
    public interface IOutlineBottomToMaskBottomMeaasure {
        void onOutlineBottomToMaskBottomOK(float rate);
    }

    public interface IOutLineBoundsChangeListener {
        void onBoundsChanged(AimView source);
    }

    /**
     * Receives the face and crop framing rects once at registration and again each time onMeasure
     * finds that the outline bounds changed.
     */
    private FramingAssembly.IFramingPositionChangeListener boundsChangeListener;
    private IOutlineBottomToMaskBottomMeaasure outlineBottomToMaskBottomMeaasurelistener;

    /**
     * Latest face from onFace; its head rectangle is compared against the view's measured width,
     * so it is used in view coordinates; null hides the head markers.
     */
    private Face face;
    /**
     * Current distance error; null means the distance is fine, and the value chooses between the
     * close and far hint texts.
     */
    private PoseType distance;
    /**
     * Guards the indicating flag between start/stopIndicate and onDraw; onDraw uses tryLock, so a
     * busy lock skips one frame instead of blocking the UI thread.
     */
    private Lock lock;

    private Drawable stripDrawable;
    private Drawable outlineDrawable;
    private Drawable headlineDrawable;
    private Drawable distanceDrawable;
    private Drawable aimDrawable;

    private int outlineIntrinsicWidth;
    private int outlineIntrinsicHeight;

    /**
     * Values of zero or below mean no baseline, so the outline is fitted to the view; a positive
     * value scales the outline so its face-width fraction equals this many pixels.
     */
    private int expectFaceWidth = -1;
    /**
     * Pixels the strip moves per tick; scanStepHalf is replaced in onMeasure by half the strip
     * height and both sizes and gates the faded trailing copy.
     */
    private int scanStep = 5;
    private int scanStepHalf = scanStep / 2;
    /**
     * Range for the strip's top edge, set in onMeasure from the outline bounds and scanningExtend.
     */
    private int boundScanningMinY;
    private int boundScanningMaxY;

    private int measureWidth;
    private int measureHeight;
    /**
     * Set to a quarter of the measured height on every measure.
     */
    private int stictPositon;

    private int headLineWidth;
    private int headLineHeight;
    /**
     * Distance from a head marker's top to the point aligned with the face centre, set to the
     * marker height divided by 2.2.
     */
    private double eyeAtLinePosition;
    private Rect outlineBounds;
    private Rect stripBounds;
    /**
     * Fractions of the outline bounds, normally 0..1, that define the crop rect; its width and
     * height also give outlineScaledWidth and outlineScaledTop.
     */
    private RectF outlineRectRates;
    /**
     * Both framing rects stay null until the first measure that computes them, so the getters and
     * listener calls can hand out null.
     */
    private Rect framingFaceRect;
    private Rect framingCropRect;
    /**
     * Bounds of the faded copy drawn behind the strip in its direction of travel.
     */
    private Rect roirectScanningStripAlpha;
    private Rect rectLeftLine;
    private Rect rectRightLine;
    private Rect rectAim;
    private Rect textRect;

    /**
     * Half the crop width and the full crop height in pixels; markers sit this far left and right
     * of the face centre, and the hint box starts at these offsets.
     */
    private float outlineScaledWidth;
    private float outlineScaledTop;
    /**
     * True while the strip moves down, false while it moves up.
     */
    private boolean direction = true;
    /**
     * Fraction of the outline that the strip covers; 0.7 leaves a 15% inset on each side.
     */
    private float scanningExtend = 0.7f;

    /**
     * Alpha, out of 255, for the faded trailing strip.
     */
    private final static int ALPHA_SHADOW = 55;
    /**
     * Delay in milliseconds between redrawRunner ticks.
     */
    private final static long FRAMING_TIME = 20;

    private boolean indicating;
    private boolean scanLineShowSwitch = true;
    private boolean faceOutlineShowSwitch = true;
    private boolean aimDrawabelShowSwitch = true;
    private boolean headlineDrawableShowSwitch = true;


    /**
     * One animation tick; onDraw reposts it, so it runs only while the view keeps drawing with
     * indicating set.
     */
    private Runnable redrawRunner = new Runnable() {
        // Blink deadline: the hint stays visible for 1200 ms and hidden for 200 ms.
        long sharkingTime = 0;

        final long sharkingShow = 1200;
        final long sharkingHide = 200;

        @Override
        public void run() {
            if (AimView.this.distance != null) {
                long current = System.currentTimeMillis();
                // Example: distanceError sets the flag true with a deadline of 0, so the first
                // tick turns it false and sets a deadline 200 ms away; the tick after that
                // deadline shows it again for 1200 ms.
                if (current > sharkingTime) {
                    sharkingDistanceHint = !sharkingDistanceHint;
                    sharkingTime = current + (sharkingDistanceHint ? sharkingShow : sharkingHide);
                }
            }

            // A move that passes a limit is undone and the direction flips. Example: minY 220,
            // maxY 780, strip height 21, step 5: the top may reach 759, and the next step down to
            // 764 is reverted.
            if (AimView.this.direction) {
                stripBounds.top += AimView.this.scanStep;
                stripBounds.bottom += AimView.this.scanStep;
                if (stripBounds.top > boundScanningMaxY - stripBounds.height()) {
                    stripBounds.top -= AimView.this.scanStep;
                    stripBounds.bottom -= AimView.this.scanStep;
                    AimView.this.direction = false;
                }
            } else {
                stripBounds.top -= AimView.this.scanStep;
                stripBounds.bottom -= AimView.this.scanStep;
                if (stripBounds.top < boundScanningMinY) {
                    stripBounds.top += AimView.this.scanStep;
                    stripBounds.bottom += AimView.this.scanStep;
                    AimView.this.direction = true;
                }
            }

            // The trailing copy sits behind the motion. Example moving down with strip 200..240,
            // step 5, half 20: the copy spans 195..220, overlapping the strip's upper half.
            if (scanStepHalf > 0) {
                roirectScanningStripAlpha.set(stripBounds);
                if (AimView.this.direction) {
                    roirectScanningStripAlpha.top -= AimView.this.scanStep;
                    roirectScanningStripAlpha.bottom -= AimView.this.scanStepHalf;
                } else {
                    roirectScanningStripAlpha.bottom += AimView.this.scanStep;
                    roirectScanningStripAlpha.top += AimView.this.scanStepHalf;
                }
            }

            // outlineScaledWidth is positive only after onMeasure has computed the crop geometry,
            // so markers are placed only once layout, a head-line drawable and a face all exist.
            if (outlineScaledWidth > 0 && headlineDrawable != null && face != null) {
                double cx = face.head.x + face.head.width / 2;
                double cy = face.head.y + face.head.height / 2;

                // Marker x positions are the face centre minus and plus half the crop width; the
                // top is raised so the eye point of the marker lines up with the face centre.
                int ltx = Double.valueOf(cx - outlineScaledWidth).intValue();
                int rtx = Double.valueOf(cx + outlineScaledWidth).intValue();
                int ty = Double.valueOf(cy - eyeAtLinePosition).intValue();

                // A marker is kept only if it fits horizontally inside the view; otherwise left
                // equals right, which makes the rect empty, and onDraw skips it.
                if (ltx >= 0 && ltx <= measureWidth - headLineWidth) {
                    rectLeftLine.left = ltx;
                    rectLeftLine.right = rectLeftLine.left + headLineWidth;
                    rectLeftLine.top = ty;
                    rectLeftLine.bottom = ty + headLineHeight;
                } else {
                    rectLeftLine.left = rectLeftLine.right = 0;
                }

                if (rtx >= 0 && rtx <= measureWidth - headLineWidth) {
                    rectRightLine.left = rtx;
                    rectRightLine.right = rectRightLine.left + headLineWidth;
                    rectRightLine.top = ty;
                    rectRightLine.bottom = ty + headLineHeight;
                } else {
                    rectRightLine.left = rectRightLine.right = 0;
                }

                // Shifts the aim rect by the distance between its centre and the face centre,
                // keeping its size. Example: centre (50,50), face centre (300,400): offset
                // (-250,-350), so the rect moves to be centred on (300,400).
                if (aimDrawable != null) {
                    int xOffsetToHead = Double.valueOf(rectAim.centerX() - cx).intValue();
                    int yOffsetToHead = Double.valueOf(rectAim.centerY() - cy).intValue();
                    rectAim.left -= xOffsetToHead;
                    rectAim.right -= xOffsetToHead;
                    rectAim.top -= yOffsetToHead;
                    rectAim.bottom -= yOffsetToHead;
                    aimDrawable.setBounds(rectAim);
                }
            } else {
                // Without a face or computed geometry, both markers are emptied so nothing is
                // drawn for them.
                rectLeftLine.left = rectLeftLine.right = 0;
                rectRightLine.left = rectRightLine.right = 0;
            }

            // The resulting onDraw reposts this runner, which closes the animation loop.
            invalidate();
        }
    };

    public AimView(Context context) {
        this(context, null);
    }

    public AimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private String[] closeHint;
    private String[] farHint;
    private String[] distanceHints;
    private boolean sharkingDistanceHint;
    private TextPaint textPaint;
    private Rect rectDistanceDraw;
    private ColorStateList hintColor;
    private String distanceSpecialSign;

    private float faceOutlineWidthRate;
    private float faceOutlineTopRate;
    private float faceOutlineBottomRate;

    /**
     * The rects and RectF must exist before attributes are read, because the setters called below
     * write into rectLeftLine, rectRightLine, rectAim and outlineRectRates.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        lock = new ReentrantLock();
        outlineBounds = new Rect();
        outlineRectRates = new RectF();
        stripBounds = new Rect();
        roirectScanningStripAlpha = new Rect();
        rectLeftLine = new Rect();
        rectRightLine = new Rect();
        rectAim = new Rect();

        rectDistanceDraw = new Rect();
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(40);
        hintColor = ColorHelper.createColor(Color.BLACK);
        textPaint.setColor(hintColor.getDefaultColor());

        textRect = new Rect();

        // When fitSdk reports false for JELLY_BEAN, the view draws through a software layer.
        if (!JoyeEnvironment.Instance.fitSdk(Build.VERSION_CODES.JELLY_BEAN)) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        // Only attributes actually present are visited, so absent ones keep the field defaults;
        // for example scanStep stays 5 rather than taking the fallback of 3.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AimToHeadIndicatorView, defStyleAttr, 0);

        int n = a.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.AimToHeadIndicatorView_stripDrawable) {
                int res = a.getResourceId(attr, 0);
                // A resource id of 0 means nothing was set and is skipped.
                if (res > 0) {
                    setScanStripDrawable(res);
                }
            } else if (attr == R.styleable.AimToHeadIndicatorView_outlineDrawable) {
                int res = a.getResourceId(attr, 0);
                if (res > 0) {
                    setOutLineDrawable(res);
                }
            } else if (attr == R.styleable.AimToHeadIndicatorView_headlineDrawable) {
                int res = a.getResourceId(attr, 0);
                if (res > 0) {
                    setHeadLineDrawable(res);
                }
            } else if (attr == R.styleable.AimToHeadIndicatorView_aimDrawable) {
                int res = a.getResourceId(attr, 0);
                if (res > 0) {
                    setAimDrawable(res);
                }
            } else if (attr == R.styleable.AimToHeadIndicatorView_outlineRectTLX) {
                setOutlineRectTLXRate(a.getFloat(attr, 0));
            } else if (attr == R.styleable.AimToHeadIndicatorView_outlineRectTLY) {
                setOutlineRectTLYRate(a.getFloat(attr, 0));
            } else if (attr == R.styleable.AimToHeadIndicatorView_outlineRectBRX) {
                setOutlineRectBRXRate(a.getFloat(attr, 0));
            } else if (attr == R.styleable.AimToHeadIndicatorView_outlineRectBRY) {
                setOutlineRectBRYRate(a.getFloat(attr, 0));
            } else if (attr == R.styleable.AimToHeadIndicatorView_scanStep) {
                setScanStep(a.getDimensionPixelOffset(attr, 3));
            } else if (attr == R.styleable.AimToHeadIndicatorView_scanningExtend) {
                setScanningExtend(a.getFloat(attr, 0.8f));
            } else if (attr == R.styleable.AimToHeadIndicatorView_distanceDrawable) {
                setDistanceDrawable(a.getDrawable(attr));
            } else if (attr == R.styleable.AimToHeadIndicatorView_distanceHintFar) {
                setFarHint(a.getString(attr));
            } else if (attr == R.styleable.AimToHeadIndicatorView_distanceHintClose) {
                setCloseHint(a.getString(attr));
            } else if (attr == R.styleable.AimToHeadIndicatorView_android_textColor) {
                setHintColor(a.getColorStateList(attr));
            } else if (attr == R.styleable.AimToHeadIndicatorView_distanceSpecialSign) {
                setSpecialSign(a.getString(attr));
            } else if (attr == R.styleable.AimToHeadIndicatorView_outlineFaceWidth) {
                setFaceOutlineWidthRate(a.getFloat(attr, 0));
            } else if (attr == R.styleable.AimToHeadIndicatorView_outlineFaceTop) {
                setFaceOutlineTopRate(a.getFloat(attr, 0));
            } else if (attr == R.styleable.AimToHeadIndicatorView_outlineFaceBottom) {
                setFaceOutlineBottomRate(a.getFloat(attr, 0));
            } else if (attr == R.styleable.AimToHeadIndicatorView_distanceOfoutlineBottomToMaskBottom) {
                setDistanceOfoutlineBottomToMaskBottom(a.getDimensionPixelSize(attr, 174));
            }
        }

        // Releases the TypedArray; its values must not be read after this.
        a.recycle();
    }

    private void setOutlineRectBRYRate(float bottom) {
        outlineRectRates.bottom = bottom;
    }

    private void setOutlineRectBRXRate(float right) {
        outlineRectRates.right = right;
    }

    private void setOutlineRectTLYRate(float top) {
        outlineRectRates.top = top;
    }

    private void setOutlineRectTLXRate(float left) {
        outlineRectRates.left = left;
    }

    /**
     * Copies into the existing rect; the crop rect and scaled sizes are recomputed only in
     * onMeasure's changed-bounds branch, so new rates take effect at the next measure whose
     * outline bounds differ.
     */
    public void setOutlineRectRates(RectF outlineRectRates) {
        this.outlineRectRates.set(outlineRectRates);
    }

    /**
     * The face framing rect is computed only when this and the top and bottom rates are all above
     * zero, and only when the outline bounds change.
     */
    public void setFaceOutlineWidthRate(float faceOutlineWidthRate) {
        this.faceOutlineWidthRate = faceOutlineWidthRate;
    }

    public void setFaceOutlineTopRate(float faceOutlineTopRate) {
        this.faceOutlineTopRate = faceOutlineTopRate;
    }

    public void setFaceOutlineBottomRate(float faceOutlineBottomRate) {
        this.faceOutlineBottomRate = faceOutlineBottomRate;
    }

    public void setSpecialSign(String distanceSpecialSign) {
        this.distanceSpecialSign = distanceSpecialSign;
        invalidate();
    }

    /**
     * The listener is called at once with the current rects, which are null before the first
     * suitable measure; passing null throws a NullPointerException here.
     */
    public void setBoundsChangeListener(FramingAssembly.IFramingPositionChangeListener boundsChangeListener) {
        this.boundsChangeListener = boundsChangeListener;
        this.boundsChangeListener.onPositionChanged(this.getFramingFaceRect(), this.getFramingCropRect());
    }

    public Rect getFramingCropRect() {
        return framingCropRect;
    }

    public Rect getFramingFaceRect() {
        return framingFaceRect;
    }

    /**
     * True when the character appears in distanceSpecialSign; such characters are drawn 1.5 gaps
     * higher in onDraw.
     */
    private boolean isSpecialSign(String str) {
        return distanceSpecialSign != null && distanceSpecialSign.indexOf(str) >= 0;
    }

    /**
     * Takes a color resource id and loads it as a ColorStateList, so the hint color can follow the
     * drawable state.
     */
    public void setHintColor(int hintColor) {
        setHintColor(this.getResources().getColorStateList(hintColor));
    }

    private void setHintColor(ColorStateList hintColor) {
        this.hintColor = hintColor;
        invalidate();
    }

    private int distanceOfoutlineBottomToMaskBottom;

    /**
     * Given in the outline image's own pixels; measureOutlineBounds divides it by the fit zoom to
     * turn it into view pixels.
     */
    public void setDistanceOfoutlineBottomToMaskBottom(int distanceOfoutlineBottomToMaskBottom) {
        this.distanceOfoutlineBottomToMaskBottom = distanceOfoutlineBottomToMaskBottom;
    }

    public void setIOutlineBottomToMaskBottomMeaasureListener(IOutlineBottomToMaskBottomMeaasure outlineBottomToMaskBottomMeaasurelistener) {
        this.outlineBottomToMaskBottomMeaasurelistener = outlineBottomToMaskBottomMeaasurelistener;
    }

    public void setCloseHint(int closeHint) {
        setCloseHint(this.getResources().getString(closeHint));
    }

    // Splits the hint into single characters, drawn one per line.
    private void setCloseHint(String closeHint) {
        this.closeHint = new String[closeHint.length()];
        for (int i = 0; i < this.closeHint.length; i++) {
            this.closeHint[i] = closeHint.substring(i, i + 1);
        }
        invalidate();
    }

    public void setFarHint(int farHint) {
        this.setFarHint(this.getResources().getString(farHint));
    }

    private void setFarHint(String farHint) {
        this.farHint = new String[farHint.length()];
        for (int i = 0; i < this.farHint.length; i++) {
            this.farHint[i] = farHint.substring(i, i + 1);
        }
        invalidate();
    }

    /**
     * No invalidate or layout is requested; the drawable gets bounds at the next measure that has
     * a distance error and hints.
     */
    public void setDistanceDrawable(Drawable distanceDrawable) {
        this.distanceDrawable = distanceDrawable;
    }

    public void setScanningExtend(float scanningExtend) {
        this.scanningExtend = scanningExtend;
        requestLayout();
    }

    /**
     * scanStepHalf is not recomputed from this value; onMeasure resets it from the strip height
     * when a strip drawable exists.
     */
    public void setScanStep(int scanStep) {
        this.scanStep = scanStep;
        requestLayout();
    }

    /**
     * An id of 0 or below keeps the previous drawable but still requests a layout.
     */
    public void setScanStripDrawable(int scanStripDrawable) {
        if (scanStripDrawable > 0) {
            stripDrawable = this.getResources().getDrawable(scanStripDrawable);
        }
        requestLayout();
    }


    /**
     * The intrinsic size is cached because measureOutlineBounds scales from it.
     */
    public void setOutLineDrawable(int outlineDrawableSource) {
        if (outlineDrawableSource > 0) {
            outlineDrawable = this.getResources().getDrawable(outlineDrawableSource);
            outlineIntrinsicWidth = outlineDrawable.getIntrinsicWidth();
            outlineIntrinsicHeight = outlineDrawable.getIntrinsicHeight();
        }
        requestLayout();
    }


    /**
     * Resets both marker rects to start at y 0 with the drawable's height; redrawRunner later sets
     * their real positions.
     */
    public void setHeadLineDrawable(int headlineDrawableSource) {
        if (headlineDrawableSource > 0) {
            headlineDrawable = this.getResources().getDrawable(headlineDrawableSource);
            headLineWidth = headlineDrawable.getIntrinsicWidth();
            headLineHeight = headlineDrawable.getIntrinsicHeight();

            rectRightLine.top = rectLeftLine.top = 0;
            rectLeftLine.bottom = headLineHeight;
            rectRightLine.bottom = headLineHeight;

            eyeAtLinePosition = headLineHeight / 2.2;
        }
        requestLayout();
    }

    /**
     * postInvalidate may be called from any thread; the draw it triggers restarts the redraw loop.
     */
    public void startIndicate() {
        lock.lock();
        try {
            indicating = true;
            postInvalidate();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The next onDraw returns before reposting redrawRunner, so the animation loop stops.
     */
    public void stopIndicate() {
        lock.lock();
        try {
            indicating = false;
            postInvalidate();
        } finally {
            lock.unlock();
        }
    }

    /**
     * These visibility switches are read only in onDraw; redrawRunner keeps updating positions
     * while they are off, and they take effect on the next tick.
     */
    public void startIndicateScanLine() {
        scanLineShowSwitch = true;
    }

    public void stopIndicateScanLine() {
        scanLineShowSwitch = false;
    }

    public void startIndicateHeadLineDrawable() {
        headlineDrawableShowSwitch = true;
    }

    public void stopIndicateHeadLineDrawable() {
        headlineDrawableShowSwitch = false;
    }

    public void startIndicateAimDrawable() {
        aimDrawabelShowSwitch = true;
    }

    public void stopIndicateAimDrawable() {
        aimDrawabelShowSwitch = false;
    }

    public void startIndicateFaceOutline() {
        faceOutlineShowSwitch = true;
    }

    public void stopIndicateFaceOutline() {
        faceOutlineShowSwitch = false;
    }

    /**
     * The rect is sized at the origin; redrawRunner moves it onto the face centre each tick.
     */
    public void setAimDrawable(int aimDrawable) {
        if (aimDrawable > 0) {
            this.aimDrawable = this.getResources().getDrawable(aimDrawable);
            rectAim.set(0, 0, this.aimDrawable.getIntrinsicWidth(), this.aimDrawable.getIntrinsicHeight());
        }
    }

    /**
     * Only stores the face; the next redrawRunner tick repositions the markers from it.
     */
    public void onFace(Face face) {
        this.face = face;
    }

    /**
     * Clearing the outline bounds makes the next measure see a change, so the framing rects are
     * rebuilt and the listener is notified again.
     */
    public void setBaselineOfFaceWidth(int baseWidth) {
        this.expectFaceWidth = baseWidth;
        adjustOutlineBounds();
    }

    public void resetBaselineOfFaceWidth() {
        this.expectFaceWidth = -1;
        adjustOutlineBounds();
    }

    /**
     * View.post runs the layout request on the view's thread, so the callers may run on another
     * thread.
     */
    private void adjustOutlineBounds() {
        outlineBounds.left = outlineBounds.right = outlineBounds.bottom = outlineBounds.top = 0;
        postRequestLayout();
    }

    /**
     * Repeated calls with the same error do nothing; a new error shows the hint at once and
     * relayouts so the hint text and box are rebuilt.
     */
    public void distanceError(PoseType distance) {
        if (this.distance == null || !this.distance.equals(distance)) {
            sharkingDistanceHint = true;
            this.distance = distance;
            postRequestLayout();
        }
    }

    public void distanceFar() {
        distanceError(PoseType.DISTANCE_FAR);
    }

    public void distanceClose() {
        distanceError(PoseType.DISTANCE_CLOSED);
    }

    /**
     * Does nothing when no error is set; otherwise it hides the hint and relayouts.
     */
    public void distanceOk() {
        if (this.distance == null) return;

        this.distance = null;
        this.sharkingDistanceHint = false;
        postRequestLayout();
    }

    private void postRequestLayout() {
        this.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureWidth = this.getMeasuredWidth();
        measureHeight = this.getMeasuredHeight();
        boolean outlineBoundsChanged = false;

        if (outlineDrawable != null) {
            Rect boundsOutline = measureOutlineBounds(
                    outlineIntrinsicWidth, outlineIntrinsicHeight, measureWidth, measureHeight,
                    faceOutlineWidthRate, expectFaceWidth);

            // Everything derived from the outline is recomputed only when its bounds differ from
            // the stored ones.
            if (outlineBounds.left != boundsOutline.left || outlineBounds.top != boundsOutline.top ||
                    outlineBounds.right != boundsOutline.right || outlineBounds.bottom != boundsOutline.bottom) {
                outlineBounds.set(boundsOutline);

                if (faceOutlineWidthRate > 0 && faceOutlineTopRate > 0 && faceOutlineBottomRate > 0) {
                    if (framingFaceRect == null) {
                        framingFaceRect = new Rect();
                    }
                    // Example: outline 600x800 at origin, rates width 0.5, top 0.2, bottom 0.7:
                    // faceWidth 300, left 150, right 450, top 160, bottom 560, then everything is
                    // shifted by the outline's position.
                    float faceWidth = outlineBounds.width() * faceOutlineWidthRate;
                    framingFaceRect.left = (int) ((outlineBounds.width() - faceWidth) / 2f);
                    framingFaceRect.right = (int) (faceWidth + framingFaceRect.left);
                    framingFaceRect.top = (int) (outlineBounds.height() * faceOutlineTopRate);
                    framingFaceRect.bottom = (int) (outlineBounds.height() * faceOutlineBottomRate);
                    framingFaceRect.offset(outlineBounds.left, outlineBounds.top);
                }

                if (outlineRectRates != null && !outlineRectRates.isEmpty()) {
                    if (framingCropRect == null) {
                        framingCropRect = new Rect();
                    }
                    framingCropRect.left = (int) (outlineBounds.width() * outlineRectRates.left);
                    framingCropRect.right = (int) (outlineBounds.width() * outlineRectRates.right);
                    framingCropRect.top = (int) (outlineBounds.height() * outlineRectRates.top);
                    framingCropRect.bottom = (int) (outlineBounds.height() * outlineRectRates.bottom);
                    framingCropRect.offset(outlineBounds.left, outlineBounds.top);
                }

                // Example: width 600, height 800, rates left 0.1, right 0.9, top 0.05, bottom
                // 0.75: scaled width 600*0.8/2 = 240 and scaled top 800*0.7 = 560.
                outlineScaledWidth = outlineBounds.width() * outlineRectRates.width() / 2f;
                outlineScaledTop = outlineBounds.height() * outlineRectRates.height();
                outlineDrawable.setBounds(outlineBounds);
                outlineBoundsChanged = true;
            }
        }

        // Example: outline left 100, top 100, 600x800, extend 0.7: dx 90, dy 120, strip spans
        // 190..610 (width 420); a 200x10 strip image scales to height 21, top 220, bottom 241, and
        // maxY 780.
        if (stripDrawable != null) {
            if (!outlineBounds.isEmpty()) {
                int w = stripDrawable.getIntrinsicWidth();
                int h = stripDrawable.getIntrinsicHeight();
                float dx = outlineBounds.width() * (1 - scanningExtend) / 2;
                float dy = outlineBounds.height() * (1 - scanningExtend) / 2;

                stripBounds.top = Float.valueOf(outlineBounds.top + dy).intValue();
                stripBounds.left = Float.valueOf(outlineBounds.left + dx).intValue();
                stripBounds.right = Float.valueOf(outlineBounds.right - dx).intValue();
                float stripHeight = h / (Float.valueOf(w) / stripBounds.width());
                stripBounds.bottom = Float.valueOf(stripBounds.top + stripHeight).intValue();

                boundScanningMinY = stripBounds.top;
                boundScanningMaxY = Float.valueOf(outlineBounds.bottom - dy).intValue();
            }

            // Computed even when the outline is empty, in which case it uses the previous strip
            // bounds.
            scanStepHalf = stripBounds.height() / 2;
        }

        stictPositon = measureHeight / 4;

        // The hint box runs from the crop's right edge, measured from the view centre, to the
        // view's right edge, with its top at the outline top plus the scaled crop height.
        if (distanceDrawable != null && distance != null) {
            distanceHints = PoseType.DISTANCE_CLOSED.equals(distance) ? closeHint : farHint;

            if (distanceHints != null && distanceHints.length > 0) {
                rectDistanceDraw.set(
                        (int) (measureWidth / 2 + outlineScaledWidth),
                        (int) (outlineBounds.top + outlineScaledTop),
                        measureWidth, outlineBounds.top);

                // Example: width 1080 and scaled width 240 give a box from 780 to 1080, width 300,
                // so the text size is 84 and the gap 42.
                textPaint.setTextSize(rectDistanceDraw.width() * 0.28f);
                float gab = textPaint.getTextSize() / 2f;
                float ttlHeight = 0;
                int wTmpMax = 0;

                for (int i = 0; i < distanceHints.length; i++) {
                    textRect.set(0, 0, 0, 0);
                    textPaint.getTextBounds(distanceHints[i], 0, 1, textRect);
                    ttlHeight += textRect.height() + gab;
                    wTmpMax = Math.max(wTmpMax, textRect.width());
                }

                // The height is half the stacked character heights plus three gaps, because onDraw
                // splits the characters into two columns. Example: 4 characters 60 tall with gap
                // 42: total 408, bottom = top + 204 + 126.
                rectDistanceDraw.bottom = (int) (rectDistanceDraw.top + ttlHeight / 2 + gab * 3);
                distanceDrawable.setBounds(rectDistanceDraw);
            }
        }

        // Notification happens last so the listener sees the finished geometry.
        if (outlineBoundsChanged && boundsChangeListener != null) {
            boundsChangeListener.onPositionChanged(this.getFramingFaceRect(), this.getFramingCropRect());
        }
    }

    /**
     * Fits the image inside the view by the larger size ratio and centres it. Example: image
     * 500x1000 in 1080x1920: zoom 0.5208, size 960x1920, left 60. With expectFaceWidth 300 and
     * rate 0.5 it becomes 600x1200, left 240, top 360.
     */
    private Rect measureOutlineBounds(int intrinsicWidth, int intrinsicHeight, int measureWidth, int measureHeight, float faceWidthRate, int expectFaceWidth) {
        float imageWidth = intrinsicWidth, imageHeight = intrinsicHeight;
        Rect bounds = new Rect();

        float mw = measureWidth;
        float mh = measureHeight;
        float zoom = Math.max(imageWidth / mw, imageHeight / mh);
        float zoomImageWidth = imageWidth / zoom;
        float zoomImageHeight = imageHeight / zoom;
        if (expectFaceWidth > 0) {
            zoomImageWidth = expectFaceWidth / faceWidthRate;
            zoomImageHeight = imageHeight * (zoomImageWidth / imageWidth);
        }

        float yTop = (mh - zoomImageHeight) / 2f;
        bounds.left = (int) ((mw - zoomImageWidth) / 2f);
        bounds.right = (int) (bounds.left + zoomImageWidth);
        bounds.top = (int) yTop;
        bounds.bottom = (int) (bounds.top + zoomImageHeight);

        // The offset is converted with the fit zoom even when the face-width override set the
        // size. Example: yTop 0, distance 174, zoom 0.5208: ob 334.1, reported as 334.6.
        float ob = yTop + distanceOfoutlineBottomToMaskBottom / zoom; // outlineBottomToMaskBottom
        if (outlineBottomToMaskBottomMeaasurelistener != null) {
            outlineBottomToMaskBottomMeaasurelistener.onOutlineBottomToMaskBottomOK(ob + 0.5F);
        }

        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When the lock is busy, this frame draws nothing but still reposts the tick below.
        if (lock.tryLock()) {
            try {
                // Returning here skips the repost at the end, so no further ticks run while
                // indicating is false.
                if (!indicating) return;

                canvas.save();

                if (outlineDrawable != null && faceOutlineShowSwitch) {
                    outlineDrawable.draw(canvas);
                }

                // The same drawable is shared, so it is drawn faded at the trailing rect first and
                // then at full alpha at the strip rect, with both bounds and alpha reset each
                // time.
                if (stripDrawable != null && scanLineShowSwitch) {
                    if (scanStepHalf > 0) {
                        stripDrawable.setBounds(roirectScanningStripAlpha);
                        stripDrawable.setAlpha(ALPHA_SHADOW);
                        stripDrawable.draw(canvas);
                    }

                    stripDrawable.setBounds(stripBounds);
                    stripDrawable.setAlpha(255);
                    stripDrawable.draw(canvas);
                }

                if (face != null) {
                    // The aim is drawn unless the left marker is empty while the right one is
                    // placed; its bounds come from redrawRunner.
                    boolean gotLeft = !rectLeftLine.isEmpty();
                    boolean gotRight = false;

                    if (!rectLeftLine.isEmpty() && headlineDrawableShowSwitch) {
                        headlineDrawable.setBounds(rectLeftLine);
                        headlineDrawable.draw(canvas);
                    }

                    if (rectRightLine.isEmpty()) {
                        gotRight = true;
                    }

                    if (!rectRightLine.isEmpty() && headlineDrawableShowSwitch) {
                        headlineDrawable.setBounds(rectRightLine);
                        headlineDrawable.draw(canvas);
                    }

                    if (aimDrawable != null && (gotLeft || gotRight) && aimDrawabelShowSwitch) {
                        aimDrawable.draw(canvas);
                    }
                }

                // The hint box and characters appear only during the blink's visible phase; the
                // text color follows the view's drawable state.
                if (distance != null && distanceDrawable != null && sharkingDistanceHint && distanceHints != null) {
                    distanceDrawable.draw(canvas);
                    textPaint.setColor(hintColor.getColorForState(getDrawableState(), hintColor.getDefaultColor()));

                    float xHint = rectDistanceDraw.left + rectDistanceDraw.width() * 0.3f;
                    float gab = textPaint.getTextSize() / 2f;
                    float yHint = rectDistanceDraw.top + gab * 3;
                    float offsetFix = 1.5f;
                    String hint;

                    // The second half of the characters goes in the left column and the first half
                    // in a column three gaps to the right. Example: 5 characters put indices 2, 3,
                    // 4 on the left and 0, 1 on the right.
                    for (int i = distanceHints.length / 2; i < distanceHints.length; i++) {
                        textRect.set(0, 0, 0, 0);
                        hint = distanceHints[i];
                        textPaint.getTextBounds(hint, 0, 1, textRect);
                        canvas.drawText(hint, xHint, isSpecialSign(hint) ? yHint - gab * offsetFix : yHint, textPaint);
                        yHint += textRect.height() + gab;
                    }

                    xHint += gab * 3;
                    yHint = rectDistanceDraw.top + gab * 3;

                    for (int i = 0; i < distanceHints.length / 2; i++) {
                        textRect.set(0, 0, 0, 0);
                        hint = distanceHints[i];
                        textPaint.getTextBounds(hint, 0, 1, textRect);
                        canvas.drawText(hint, xHint, isSpecialSign(hint) ? yHint - gab * offsetFix : yHint, textPaint);
                        yHint += textRect.height() + gab;
                    }
                }

                canvas.restore();
            } finally {
                lock.unlock();
            }
        }
        // Removing the pending tick before posting leaves at most one queued, even when onDraw
        // runs more often than once per tick.
        removeCallbacks(redrawRunner);
        this.postDelayed(redrawRunner, FRAMING_TIME);
    }
}
