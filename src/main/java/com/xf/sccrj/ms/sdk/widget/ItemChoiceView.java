/*
 * Row view that inflates xf_dialog_choice_item into itself and exposes setters for its single
 * content TextView. All three constructors run the same init, so the text view exists before any
 * setter is called.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;

public class ItemChoiceView extends RelativeLayout {

    private TextView contentTv;

    public ItemChoiceView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ItemChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ItemChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, R.layout.xf_dialog_choice_item, this);
        contentTv = (TextView) findViewById(R.id.dialog_choice_item_content);
    }

    /**
     * Resolves the resource here, so an unknown id throws from getResources.
     */
    public void setContentText(int resId) {
        String s = getResources().getString(resId);
        contentTv.setText(s);
    }

    public void setContentText(String content) {
        contentTv.setText(content);
    }

    /**
     * TextView.setTextSize reads this value as scaled pixels.
     */
    public void setContentSize(float content) {
        contentTv.setTextSize(content);
    }

    /**
     * Takes a color value that goes straight to setTextColor; a color resource id must be resolved
     * first.
     */
    public void setContentColor(int colorId) {
        contentTv.setTextColor(colorId);
    }

}
