/*
 * Draws a one-line progress bar that sizes itself to fit its label. setProgress clamps and stores
 * the value, then requests a redraw. onMeasure takes the parent's width and, as height, the taller
 * of the text and the bar. onDraw splits the padded width into the done bar, the label and the
 * remaining bar, from left to right.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written where the done part ends: done bar, text,
 * remaining bar. Progress runs from 0 to 100.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;

    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextOffset;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReachedPaint.setColor(Color.rgb(66, 145, 241));
        mUnreachedPaint.setColor(Color.rgb(204, 204, 204));
        mTextPaint.setColor(Color.rgb(66, 145, 241));
        // Text size, bar height and label gap are converted once from sp and dp to pixels for this
        // display.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTextOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (Math.max(mTextPaint.descent() - mTextPaint.ascent(), mBarHeight) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        // The track leaves room for the label and a gap on each side, so the label still fits at
        // 100. For example, a 300 px view with no padding, 30 px text and 6 px gaps gives 300 - 30
        // - 12 = 258 px.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * mTextOffset;
        float centerY = getHeight() / 2f;
        // At 50 on that track, the done bar ends 129 px from the left padding.
        float reachedEnd = left + width * mProgress / MAX;
        // At 0 no done bar is drawn, and the label starts one gap in.
        if (mProgress > 0) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        float textStart = reachedEnd + mTextOffset;
        // Ascent is negative, so moving the baseline down by half of -(descent + ascent) centres
        // the glyphs on centerY.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // At 100 the label ends exactly at the padded right edge, so the remaining bar is skipped.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, getWidth() - getPaddingRight(), centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
