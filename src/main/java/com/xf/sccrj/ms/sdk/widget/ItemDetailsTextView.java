/*
 * Read-only form row with a label, a content TextView, a left star, a right image and top and
 * bottom divider lines, all inflated from xf_item_details_textview. init applies three custom XML
 * attributes (star visibility, right image visibility and label) through the public setters.
 * onClick moves focus to the clicked view and hides the soft keyboard. init does not register
 * onClick, so a caller must set this view as a click listener.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;

public class ItemDetailsTextView extends LinearLayout implements View.OnClickListener {

    private View topLineView;
    private View bottomLineView;
    private TextView lableTv;
    private TextView contentTv;
    private TextView leftStar;
    private ImageView rightImage;

    public ItemDetailsTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ItemDetailsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ItemDetailsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, R.layout.xf_item_details_textview, this);
        topLineView = findViewById(R.id.item_details_top_line);
        bottomLineView = findViewById(R.id.item_details_bottom_line);
        lableTv = (TextView) findViewById(R.id.item_details_lable);
        contentTv = (TextView) findViewById(R.id.item_details_content);
        leftStar = (TextView) findViewById(R.id.item_details_left_star);
        rightImage = (ImageView) findViewById(R.id.item_details_image_right);

        if (attrs != null) {
            // Only attributes set in XML are visited, and any index other than these three is
            // skipped.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.xf_itemDetailsTextView, defStyleAttr, 0);
            int indexCount = typedArray.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int attr = typedArray.getIndex(i);
                if (attr == R.styleable.xf_itemDetailsTextView_xf_itemTextLeftStarVisibility) {
                    boolean leftVisibility = typedArray.getBoolean(attr, false);
                    setLeftStarVisibility(leftVisibility);
                } else if (attr == R.styleable.xf_itemDetailsTextView_xf_itemRightImageVisibility) {
                    boolean imageVisibility = typedArray.getBoolean(attr, false);
                    setRightImageVisibility(imageVisibility);
                } else if (attr == R.styleable.xf_itemDetailsTextView_xf_itemTextLable) {
                    String content = typedArray.getString(attr);
                    setLableTextContent(content);
                }
            }
            typedArray.recycle();
        }
    }

    public void setLeftStarVisibility(boolean visibility) {
        // false uses INVISIBLE, so the star still reserves its space in the row.
        leftStar.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Also INVISIBLE when false, so the content keeps its width whether or not the image shows.
     */
    public void setRightImageVisibility(boolean visibility) {
        rightImage.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Takes a drawable resource id, which setImageResource resolves.
     */
    public void setRightImageDrawble(int drawbleId) {
        rightImage.setImageResource(drawbleId);
    }

    /**
     * A visibility constant passed straight through, so GONE is allowed here, unlike in the
     * boolean setters.
     */
    public void setTopLineVisibility(int visibility) {
        topLineView.setVisibility(visibility);
    }

    public void setTopLineColor(int color) {
        topLineView.setBackgroundColor(color);
    }

    public void setBottomLineVisibility(int visibility) {
        bottomLineView.setVisibility(visibility);
    }

    public void setBottomLineColor(int color) {
        bottomLineView.setBackgroundColor(color);
    }

    public void setLableTextSize(float size) {
        lableTv.setTextSize(size);
    }

    public void setLableTextColor(int color) {
        lableTv.setTextColor(color);
    }

    public void setLableTextContent(String content) {
        lableTv.setText(content);
    }

    /**
     * Resolves the string resource immediately; an unknown id throws from getResources.
     */
    public void setLableTextContent(int resId) {
        String s = getResources().getString(resId);
        lableTv.setText(s);
    }

    public TextView getLableTextView() {
        return lableTv;
    }

    public void setContentTextSize(float size) {
        contentTv.setTextSize(size);
    }

    public void setContentTextColor(int color) {
        contentTv.setTextColor(color);
    }

    public void setContentText(String content) {
        contentTv.setText(content);
    }

    public void setContentText(int resId) {
        String s = getResources().getString(resId);
        contentTv.setText(s);
    }

    public TextView getContentTextView() {
        return contentTv;
    }

    /**
     * Converts the displayed CharSequence to a String, dropping any spans.
     */
    public String getContentText() {
        return contentTv.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Focus moves to the clicked view first, then the keyboard is hidden with that view's
        // window token; HIDE_NOT_ALWAYS does not hide a keyboard that was opened with SHOW_FORCED.
        v.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
