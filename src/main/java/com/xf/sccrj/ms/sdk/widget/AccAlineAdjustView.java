/*
 * Draws a fixed reference line centred in the view and an aim marker that slides up or down as the
 * device tilts, then swaps to success graphics once alignment is reported. startIndicate starts a
 * DeviceOrientationDetector, and its listener feeds verticality angles to
 * accVirticalityPlaneUpdateValue. That method posts UpdateRunner on a handler, which turns the
 * change in degrees into a pixel offset and starts a Scroller; computeScroll then moves the aim's
 * bounds along the scroll during drawing. A ReentrantLock guards the indicating flag, the current
 * angle and the animation state shared by sensor callbacks, the handler and drawing. Horizontal
 * drags are reported to a listener as left or right gestures.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.xf.sccrj.ms.sdk.R;
import com.quaroren.opencvcamera.utils.CameraProfile;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AccAlineAdjustView extends View {

    private static final String TAG = "AccAlineAdjustView";

    private Drawable basicLineDrawable;
    private Drawable accAlineAimDrawable;
    private Rect basicLineBounds;
    private Rect accAlineAimBounds;
    private Drawable accAlineAimSuccessDrawable;
    private Drawable basicLineAimSuccessDrawable;
    private Rect basicLineSuccessBounds;
    private Rect accAlineAimSuccessBounds;
    private Rect basicLineCenterBounds;
    private Drawable basicLineCenterDrawable;
    private boolean indicating;
    private boolean isFirstAccAline;
    private Lock lock;
    private Scroller mScroller;
    /**
     * Pixels the aim may move away from the centre line across degreeRange degrees;
     * yOffestPerDegree divides this by degreeRange.
     */
    private int maxOffesetAimDrawableMaringBasicLine = 500;
    private
    Handler handler;
    /**
     * True during the 500 ms after accAlineSuccess; while set, stopIndicate returns early so the
     * success graphics stay visible.
     */
    private boolean isAccSuccessOperateHandler;
    private final
    int[] signAccAlineVirticalityOKDegreeRange = new int[]{90 - CameraProfile.get().thresholdFramingAccelerometer(), 90 + CameraProfile.get().thresholdFramingAccelerometer()};
    /**
     * Lower bound of the OK range minus 20; with a threshold of 10 the range starts at 80, so this
     * is 60.
     */
    private int degreeRange = signAccAlineVirticalityOKDegreeRange[0] - 20;
    private DeviceOrientationDetector deviceOrientationDetector;
    /**
     * 当角度变化小于该值，不执行变更
     */
    private int degreeIntervalForInvalidate = 2;
    /**
     * Top and bottom y of the centre band, set in onMeasure only when both the basic line and its
     * centre drawable exist.
     */
    private int[] basicLineCenterPosition;
    private int measureWidth;
    private int measureHeight;

    /**
     * Integer division drops the fraction: 500 pixels over 60 degrees gives 8 pixels per degree.
     */
    private int yOffestPerDegree() {
        return maxOffesetAimDrawableMaringBasicLine / degreeRange;
    }

    /**
     * Angle the aim currently stands for. UpdateRunner measures each new reading against it, and
     * updateDegree pulls it back by the part of an interrupted animation not yet shown.
     */
    private int currentAccVirticality;

    /**
     * This constructor delegates to the attribute constructor with no attributes.
     */
    public AccAlineAdjustView(Context context) {
        this(context, null);
    }

    public AccAlineAdjustView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccAlineAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
        // A finger must move this paging slop away from the down point before onTouchEvent treats
        // the motion as a swipe.
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        // Being clickable makes the default touch handling accept ACTION_DOWN, so the later move
        // events keep arriving here.
        setClickable(true);
    }


    private float xDown, xMove, xLastMove;
    private int touchSlop;

    /**
     * Uses raw screen x, so the measure does not depend on the view's position. Past the slop,
     * distance is the last x minus the new x, positive when the finger goes left. With scrollX at
     * 0, a negative distance reports onGestureRight and a positive one onGestureLeft, and both
     * consume the event; only a zero net move updates xLastMove and falls through to the default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("test", "Aim onTouchEvent: "+event.getAction());
        int scrollX = getScrollX();
        int viewWidth = getWidth();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = event.getRawX();
                Log.e(TAG, "onTouchEvent: down: " + xDown);

                xLastMove = xDown;
                break;
            case MotionEvent.ACTION_MOVE:
                xMove = event.getRawX();

                Log.e(TAG, "onTouchEvent: move: " + xMove);
                // Moves still within the slop of the down point are declined by returning false.
                if (Math.abs(xMove - xDown) < touchSlop) {
                    return false;
                }
                int distance = (int) (xLastMove - xMove);

                if (scrollX + distance < 0) {
                    if (onGestureChangeListener != null) {
                        onGestureChangeListener.onGestureRight();
                    }
                    return true;
                } else if (scrollX + viewWidth + distance > viewWidth) {
                    if (onGestureChangeListener != null) {
                        onGestureChangeListener.onGestureLeft();
                    }
                    return true;
                } else {
                    xLastMove = xMove;
                    break;
                }
        }
        return super.onTouchEvent(event);
    }


    private UpdateRunner accVirticalityPlaneUpdateRunner;
    private Rect mAccAlineTempBounds;

    /**
     * Bounds and helpers are created before the attribute loop because the drawable setters write
     * into them. The angle starts at the low end of the OK range until startIndicate moves it to
     * the middle.
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setWillNotDraw(false);
        basicLineBounds = new Rect();
        lock = new ReentrantLock();
        accAlineAimBounds = new Rect();
        basicLineSuccessBounds = new Rect();
        accAlineAimSuccessBounds = new Rect();
        basicLineCenterBounds = new Rect();
        accVirticalityPlaneUpdateRunner = new UpdateRunner();
        mScroller = new Scroller(getContext(), sInterpolator);
        currentAccVirticality = signAccAlineVirticalityOKDegreeRange[0];
        mAccAlineTempBounds = new Rect();

        // Each recognised attribute loads its drawable by resource id; the setters ignore ids of
        // zero or less, so an absent reference leaves that drawable null.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.AccAlineAjustView, defStyleAttr, 0);
        int attrCount = a.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.AccAlineAjustView_basiclineDrawable) {
                int id = a.getResourceId(attr, 0);
                if (id > 0)
                    setBasicLineDrawable(id);
            } else if (attr == R.styleable.AccAlineAjustView_accAlineDrawable) {
                int id = a.getResourceId(attr, 0);
                if (id > 0)
                    setAccAlineAimDrawable(id);
            } else if (attr == R.styleable.AccAlineAjustView_basiclineAccSuccessDrawable) {
                setBasicLineSuccessDrawable(a.getResourceId(attr, 0));
            } else if (attr == R.styleable.AccAlineAjustView_accAlineSuccessDrawable) {
                setAccAlineAimSuccessDrawable(a.getResourceId(attr, 0));
            } else if (attr == R.styleable.AccAlineAjustView_basiclineCenterDrawable) {
                setBasicLineCenterDrawable(a.getResourceId(attr, 0));
            }
        }
        a.recycle();
    }

    /**
     * Quintic ease-out, f(t) = (t-1)^5 + 1: f(0)=0, f(0.5)=0.96875 and f(1)=1, so the aim covers
     * most of its move early and then settles slowly.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            input -= 1.0f;
            return input * input * input * input * input + 1.0f;
        }
    };


    private int basicLineHeight;

    /**
     * Keeps the size the parent allows and centres each drawable at its intrinsic size, except the
     * centre piece, which takes 70% of the basic line's width. For a 1000x400 view, a 700-wide
     * basic line and a 20-high centre piece, the centre bounds span x 255 to 745 and y 190 to 210.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureWidth = getMeasuredWidth();
        measureHeight = getMeasuredHeight();

        if (null != basicLineDrawable) {
            int dwidth = basicLineDrawable.getIntrinsicWidth(), dheight = basicLineDrawable.getIntrinsicHeight();
            int left = (measureWidth - dwidth) / 2;
            int top = (measureHeight - dheight) / 2;
            basicLineBounds.set(left, top, left + dwidth, top + dheight);
            basicLineDrawable.setBounds(basicLineBounds);
        }
        if (null != basicLineCenterDrawable && null != basicLineDrawable) {
            int dwidth = (int) (basicLineDrawable.getIntrinsicWidth() * 0.7), dheight = basicLineCenterDrawable.getIntrinsicHeight();
            int left = (measureWidth - dwidth) / 2;
            int top = (measureHeight - dheight) / 2;
            basicLineCenterBounds.set(left, top, left + dwidth, top + dheight);
            basicLineCenterDrawable.setBounds(basicLineCenterBounds);
            basicLineHeight = dheight;
            // Skipped when the basic line has no positive intrinsic size, which leaves any earlier
            // band in place.
            if (!basicLineBounds.isEmpty()) {
                float centerY = basicLineBounds.centerY();
                basicLineCenterPosition = new int[]{(int) (centerY - basicLineHeight / 2), (int) centerY + basicLineHeight / 2};
            }
        }

        if (null != accAlineAimDrawable)
            setBounds(accAlineAimDrawable, accAlineAimBounds);
        if (null != accAlineAimSuccessDrawable)
            setBounds(accAlineAimSuccessDrawable, accAlineAimSuccessBounds);
        if (null != basicLineAimSuccessDrawable)
            setBounds(basicLineAimSuccessDrawable, basicLineSuccessBounds);
    }

    /**
     * Centres the drawable in the last measured size and stores the result in rect; before the
     * first measure both sizes are 0.
     */
    private void setBounds(Drawable drawable, Rect rect) {
        int dwidth = drawable.getIntrinsicWidth(), dheight = drawable.getIntrinsicHeight();
        int left = (measureWidth - dwidth) / 2;
        int top = (measureHeight - dheight) / 2;
        rect.set(left, top, left + dwidth, top + dheight);
        drawable.setBounds(rect);
    }

    /**
     * Selects what onDraw shows: ACC_ALINE_NOMAL draws the success pair, and any other value draws
     * the basic line with the moving aim.
     */
    private int state;
    public static final int ACC_ALINE_NOMAL = 0;
    public static final int ACC_ALINE_FORN = 1;
    public static final int ACC_ALINE_BACK = -1;

    /**
     * Ignored while already indicating. Otherwise it rearms the first-reading flag so the next
     * sensor value always animates, starts the clock used for animation length, and puts the angle
     * in the middle of the OK range, for example 90 for a range of 80 to 100.
     */
    public void startIndicate(int state) {
        lock.lock();
        try {
            if (indicating)
                return;
            indicating = true;
            isFirstAccAline = true;
            mStartTime = System.currentTimeMillis();
            isAccSuccessOperateHandler = false;
            currentAccVirticality = (signAccAlineVirticalityOKDegreeRange[0] + signAccAlineVirticalityOKDegreeRange[1]) / 2;
            startOrientationDetector();
            this.state = state;
            postInvalidate();
        } finally {
            lock.unlock();
        }
    }

    public boolean getIndicate() {
        lock.lock();
        try {
            return indicating;
        } finally {
            lock.unlock();
        }
    }

    private boolean isEffectiveValue(int value) {
        int miny = basicLineCenterPosition[0], maxy = basicLineCenterPosition[1];
        if (state == ACC_ALINE_BACK)
            return value < miny;
        else if (state == ACC_ALINE_FORN)
            return value > maxy;
        else if (state == ACC_ALINE_NOMAL)
            return value > miny && value < maxy;
        return true;
    }


    /**
     * Does nothing when not indicating or while the delayed stop from accAlineSuccess is pending;
     * otherwise it ends the animation, releases the detector and re-centres the aim.
     */
    public void stopIndicate() {
        lock.lock();
        try {
            if (!indicating)
                return;
            if (isAccSuccessOperateHandler)
                return;
            indicating = false;
            stopAccelerateForAim();
            stopOrientionDetectr();
            reset();
            isFirstAccAline = false;
            postInvalidate();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Acts only while indicating in a non-normal state. Switching to ACC_ALINE_NOMAL makes onDraw
     * show the success graphics, and stopping the detector freezes the aim. After 500 ms the
     * posted task clears the blocking flag and calls stopIndicate, which hides everything.
     */
    public void accAlineSuccess() {
        lock.lock();
        try {
            if (state == ACC_ALINE_NOMAL || !indicating) {
                return;
            }
            state = ACC_ALINE_NOMAL;
            reset();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAccSuccessOperateHandler = false;
                    stopIndicate();
                }
            }, 500);
            // The delayed task's stopIndicate also needs the lock, so it cannot run before this
            // line sets the flag.
            isAccSuccessOperateHandler = true;
            stopOrientionDetectr();
            postInvalidate();
        } finally {
            lock.unlock();
        }

    }

    /**
     * 重置
     */
    private void reset() {
        // Puts the aim back at the view's centre at its intrinsic size.
        setBounds(accAlineAimDrawable,accAlineAimBounds);
    }

    /**
     * Readings less than degreeIntervalForInvalidate from the current angle are dropped, except
     * the first after startIndicate. A dropped reading still restarts mStartTime, so the next
     * animation is timed from the latest reading. Pending runs are removed before posting, so only
     * the newest angle waits on the handler.
     */
    protected void accVirticalityPlaneUpdateValue(int angle) {
        lock.lock();
        try {
            Handler handler = getInternalHandler();
            if (isFirstAccAline || Math.abs(currentAccVirticality - angle) >= degreeIntervalForInvalidate) {
                isFirstAccAline = false;
                if (null != handler) {
                    handler.removeCallbacks(accVirticalityPlaneUpdateRunner);
                    accVirticalityPlaneUpdateRunner.value = angle;
                    handler.post(accVirticalityPlaneUpdateRunner);
                }
            } else {
                mStartTime = System.currentTimeMillis();
                return;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Uses the view's own handler when it has one, otherwise a main-looper handler; the first
     * handler found is kept for every later call.
     */
    public Handler getInternalHandler() {
        if (null == handler) {
            handler = getHandler();
            if (null == handler) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        return handler;
    }

    /**
     * Scrolls y from 0 to dy over during ms; computeScroll adds the current y to the snapshot held
     * in mAccAlineTempBounds.
     */
    private void startAccelerateForAim(int dy, int during) {
        mScroller.startScroll(0, 0, 0, dy, during);
    }

    /**
     * Takes the aim's current bounds as the start of the next animation and, if an animation is
     * still running, corrects the angle before aborting it.
     */
    private void stopAccelerateForAim() {
        mAccAlineTempBounds.set(accAlineAimBounds);
        updateDegree();
        mScroller.abortAnimation();
    }


    /**
     * During an animation, newY is the share of offestDegree already shown, and the angle drops by
     * the rest: with offestDegree 10, ypos 80 and currY 40, newY is 5 and the angle falls by 5.
     */
    private void updateDegree() {
        if (mScroller.computeScrollOffset()) {
            int newY;
            newY = (int) (mScroller.getCurrY() * 1.0f / accVirticalityPlaneUpdateRunner.ypos * accVirticalityPlaneUpdateRunner.offestDegree);
            currentAccVirticality -= (accVirticalityPlaneUpdateRunner.offestDegree - newY);
        }
    }

    /**
     * Time of the last reading or animation start; the next animation lasts as long as has passed
     * since then.
     */
    private
    long mStartTime;

    /**
     * Runs as part of drawing. While the Scroller moves, the aim's top and bottom shift from the
     * snapshot by the scroll y and another frame is requested; once it stops, the bounds reached
     * become the new snapshot.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!indicating)
            return;
        if (mScroller.computeScrollOffset()) {
            int scrollY = mScroller.getCurrY();

            accAlineAimBounds.top = mAccAlineTempBounds.top + scrollY;
            accAlineAimBounds.bottom = mAccAlineTempBounds.bottom + scrollY;
            postInvalidate();
        } else {
            mAccAlineTempBounds.set(accAlineAimBounds);
        }
    }

    /**
     * Only the size is stored here; onMeasure, triggered by the posted requestLayout, centres the
     * bounds.
     */
    public void setBasicLineDrawable(int resdrawable) {
        if (resdrawable > 0) {
            basicLineDrawable = getResources().getDrawable(resdrawable);
            basicLineBounds.set(0, 0, basicLineDrawable.getIntrinsicWidth(), basicLineDrawable.getIntrinsicHeight());
            postRequestLayout();
        }
    }

    public void setAccAlineAimDrawable(int resdrawable) {
        if (resdrawable > 0) {
            accAlineAimDrawable = getResources().getDrawable(resdrawable);
            postRequestLayout();
        }
    }

    public void setBasicLineSuccessDrawable(int resid) {
        if (resid > 0) {
            basicLineAimSuccessDrawable = getResources().getDrawable(resid);
            postRequestLayout();
        }
    }

    public void setAccAlineAimSuccessDrawable(int resid) {
        if (resid > 0) {
            accAlineAimSuccessDrawable = getResources().getDrawable(resid);
            postRequestLayout();
        }
    }


    public void setBasicLineCenterDrawable(int resid) {
        if (resid > 0) {
            basicLineCenterDrawable = getResources().getDrawable(resid);
            // The band in basicLineCenterPosition is computed later, in onMeasure.
            basicLineHeight = basicLineCenterDrawable.getIntrinsicHeight();
            postRequestLayout();
        }
    }

    /**
     * Read through yOffestPerDegree on every update, so a new value applies from the next
     * animation.
     */
    public void setMaxOffestAimDrawableMarginBasiceLine(int offest) {
        this.maxOffesetAimDrawableMaringBasicLine = offest;
    }

    /**
     * Posted to the view's queue, so layout is requested on the UI thread even when a setter runs
     * from init or from another thread.
     */
    private void postRequestLayout() {
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Runs on the handler with the newest angle in value. It ends any running animation, sets the
     * current angle to value and scrolls by the degree change times pixels per degree: going from
     * 90 to 95 at 8 pixels per degree gives a ypos of 40, moving the aim 40 pixels down.
     * offestDegree and ypos are kept for updateDegree.
     */
    private class UpdateRunner implements Runnable {
        int value;
        int ypos;
        int offestDegree;

        @Override
        public void run() {
            lock.lock();
            try {
                stopAccelerateForAim();
                int startDegree = currentAccVirticality;
                int offest = value - startDegree;
                int ypos = yOffestPerDegree() * (offest);
                currentAccVirticality = value;
                this.offestDegree = offest;
                this.ypos = ypos;
                // The animation lasts as long as the time since the previous update, so the aim
                // keeps pace with the sensor rate.
                int during = (int) (System.currentTimeMillis() - mStartTime);
                mStartTime = System.currentTimeMillis();
                startAccelerateForAim(ypos, during);
                postInvalidate();
            } finally {
                lock.unlock();
            }

        }
    }

    /**
     * Draws nothing unless indicating. The aim bounds are applied again on each frame because
     * Drawable.setBounds copies the Rect, while computeScroll keeps changing accAlineAimBounds.
     * The centre piece is drawn last so it lies on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!indicating)
            return;
        canvas.save();

        if (state == ACC_ALINE_NOMAL) {
            if (null != basicLineAimSuccessDrawable) {
                basicLineAimSuccessDrawable.draw(canvas);
            }
            if (null != accAlineAimSuccessDrawable
                    && !accAlineAimSuccessBounds.isEmpty()) {
                accAlineAimSuccessDrawable.draw(canvas);
            }
        } else {
            if (null != basicLineDrawable) {
                basicLineDrawable.draw(canvas);
            }
            if (null != accAlineAimDrawable
                    && !accAlineAimBounds.isEmpty()) {
                accAlineAimDrawable.setBounds(accAlineAimBounds);
                accAlineAimDrawable.draw(canvas);
            }
        }

        if (null != basicLineCenterDrawable) {
            basicLineCenterDrawable.draw(canvas);
        }
    }

    /**
     * Passes each reported verticality degree to accVirticalityPlaneUpdateValue.
     */
    private DeviceOrientationDetector.IDeviceOrientationListener listener =
            new DeviceOrientationDetector.IDeviceOrientationListener() {
                @Override
                public void onStateChangeds(DeviceOrientationDetector.DeviceOrientationData data) {
                    int verticalityDegree = data.getVerticalityDegree();
                    accVirticalityPlaneUpdateValue(verticalityDegree);
                }
            };

    /**
     * Creates a detector on first use, or again after stopOrientionDetectr has cleared it, then
     * starts it.
     */
    private void startOrientationDetector() {
        if (null == deviceOrientationDetector)
            deviceOrientationDetector = new DeviceOrientationDetector(getContext(), listener, false);
        deviceOrientationDetector.start();
    }

    private void stopOrientionDetectr() {
        if (null != deviceOrientationDetector) {
            deviceOrientationDetector.stop();
            deviceOrientationDetector = null;
        }
    }

    /**
     * Told about horizontal swipes: right when the finger moves right, left when it moves left.
     */
    public interface OnGestureChangeListener {
        void onGestureRight();

        void onGestureLeft();
    }

    private OnGestureChangeListener onGestureChangeListener;

    public void setOnGestureChangeListener(OnGestureChangeListener onGestureChangeListener) {
        this.onGestureChangeListener = onGestureChangeListener;
    }



}
