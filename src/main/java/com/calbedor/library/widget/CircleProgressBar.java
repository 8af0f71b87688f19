/*
 * Draws a countdown ring and label over a translucent dark disc. start runs a linear ValueAnimator
 * from 0 to 1 over mDuration, which is 3000 ms unless setDuration changes it. Each frame stores
 * the fraction in mProgress and redraws, and onDraw sweeps the ring clockwise from the top by that
 * fraction. A run that completes calls the end listener, while stop or a new start cancels the
 * current run without calling it.
 */
package com.calbedor.library.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import rx.functions.Action0;

/**
 * 倒计时圆环（启动页的“跳过”按钮）：start 后按时长走完一圈，走完时回调结束监听
 */
public class CircleProgressBar extends View {

    private static final String TEXT = "跳过";

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private long mDuration = 3000;
    private float mProgress;
    private ValueAnimator mAnimator;
    private Action0 mOnEndListener;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBackPaint.setColor(Color.parseColor("#99000000"));
        mRingPaint.setColor(Color.parseColor("#FF8A00"));
        mRingPaint.setStyle(Paint.Style.STROKE);
        // Sizes scale with density, a 3dp stroke and 13dp text; at density 2 that is 6px and 26px.
        mRingPaint.setStrokeWidth(3 * density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(13 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Takes effect at the next start; a countdown already running keeps its duration.
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setOnEndListener(Action0 listener) {
        mOnEndListener = listener;
    }

    /**
     * Tints the ring and the disc but not the label.
     */
    public void setColorFilter(ColorFilter filter) {
        mRingPaint.setColorFilter(filter);
        mBackPaint.setColorFilter(filter);
        invalidate();
    }

    /**
     * Starts the countdown from the beginning; the end listener runs when it completes.
     */
    public void start() {
        // Cancels any running animator first, so only one countdown writes mProgress and the old
        // one's end listener sees it was cancelled.
        stop();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Kept per animator because cancel is followed by onAnimationEnd; without this flag,
            // stopping would also fire the end listener.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && mOnEndListener != null)
                    mOnEndListener.call();
            }
        });
        mAnimator.start();
    }

    /**
     * Stops the countdown; the end listener does not run.
     */
    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Cleared so a later stop call does nothing.
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke so the ring is not clipped at the view's edge: a 6px
        // stroke on a 100px view draws the oval from 3 to 97.
        float inset = mRingPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(mOval, mBackPaint);
        // The arc starts at -90 degrees, which is twelve o'clock; progress 0.25 sweeps 90 degrees.
        canvas.drawArc(mOval, -90, 360 * mProgress, false, mRingPaint);
        // Centres the text vertically: ascent is negative, so subtracting half of descent plus
        // ascent lowers the baseline below the middle by half the glyph height.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(TEXT, getWidth() / 2f, baseline, mTextPaint);
    }
}
