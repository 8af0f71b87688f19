/*
 * Draws a five-step size picker: a horizontal line with a tick and an "A" at each step, plus a
 * filled circle on the selected step. stepX turns a step into an x position from the current size,
 * so drawing and touch handling agree on where each step sits. Touches move the circle to the
 * nearest step as the finger goes, but the listener hears only the final step when the finger
 * lifts. setDefaultIndex sets the step from code without calling the listener.
 */
package com.calbedor.wsga.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字号选择：一条横线上五档（0 极小 … 4 极大），点选或拖动到某一档
 */
public class FontPickView extends View {

    /**
     * Number of steps; stepX divides by COUNT - 1, so this must stay above 1.
     */
    private static final int COUNT = 5;

    public interface OnSelectChangeListener {
        void onSelect(int index);
    }

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Selected step, kept within 0 to COUNT - 1 by both setDefaultIndex and the touch handler.
     */
    private int mDefaultIndex;
    private OnSelectChangeListener mListener;

    public FontPickView(Context context) {
        this(context, null);
    }

    public FontPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(Color.parseColor("#999999"));
        mLinePaint.setStrokeWidth(density);
        mThumbPaint.setColor(Color.parseColor("#3F51B5"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getDefaultIndex() {
        return mDefaultIndex;
    }

    public void setDefaultIndex(int index) {
        mDefaultIndex = Math.max(0, Math.min(COUNT - 1, index));
        invalidate();
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        mListener = listener;
    }

    /**
     * Steps are spread evenly between insets of half the height on each side, so the end circles
     * and letters stay inside the view: with width 400 and height 96, the inset is 48, the spacing
     * is (400 - 96) / 4 = 76, and step 2 sits at 48 + 152 = 200.
     */
    private float stepX(int index) {
        float padding = getHeight() / 2f;
        return padding + index * (getWidth() - 2 * padding) / (COUNT - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is 64dp tall unless the parent's spec forces another height; the width takes
        // what the spec offers.
        int height = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineY = getHeight() * 2 / 3f;
        float tick = getHeight() / 10f;
        canvas.drawLine(stepX(0), lineY, stepX(COUNT - 1), lineY, mLinePaint);
        for (int i = 0; i < COUNT; i++) {
            float x = stepX(i);
            canvas.drawLine(x, lineY - tick, x, lineY + tick, mLinePaint);
            // an "A" that grows with the size it stands for
            mTextPaint.setTextSize(getHeight() / 6f + i * getHeight() / 30f);
            canvas.drawText("A", x, lineY - 2 * tick, mTextPaint);
        }
        canvas.drawCircle(stepX(mDefaultIndex), lineY, getHeight() / 8f, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // DOWN is consumed so the view keeps getting MOVE and UP. On a tie between two steps the
        // lower one is kept, because only a strictly closer step replaces it.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < COUNT; i++) {
                if (Math.abs(event.getX() - stepX(i)) < Math.abs(event.getX() - stepX(nearest))) {
                    nearest = i;
                }
            }
            if (nearest != mDefaultIndex) {
                mDefaultIndex = nearest;
                invalidate();
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
                if (mListener != null) {
                    mListener.onSelect(mDefaultIndex);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
