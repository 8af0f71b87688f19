/*
 * Labeled form row with a left star marker, an EditText and top and bottom divider lines, all
 * inflated from xf_item_details_edittext. init reads four custom XML attributes (star visibility,
 * label, input type and hint) and passes each to the matching public setter, so XML and code
 * configure the row the same way. Tapping anywhere on the row moves focus to the EditText and
 * opens the soft keyboard. Text changes are observed through watchers added to the EditText.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;

public class ItemDetailsEditTextView extends LinearLayout implements View.OnClickListener {

    private View topLineView;
    private View bottomLineView;
    private TextView lableTv;
    private TextView leftStar;
    private EditText inputEt;

    public ItemDetailsEditTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ItemDetailsEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ItemDetailsEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, R.layout.xf_item_details_edittext, this);
        topLineView = findViewById(R.id.item_details_edittext_top_line);
        bottomLineView = findViewById(R.id.item_details_edittext_bottom_line);
        lableTv = (TextView) findViewById(R.id.item_details_edittext_lable);
        inputEt = (EditText) findViewById(R.id.item_details_edittext_input);
        leftStar = (TextView) findViewById(R.id.item_details_edittext_star);
        // The row listens to its own clicks, and onClick relies on this when it casts v to this
        // class.
        setOnClickListener(this);

        if (attrs != null) {
            // Only attributes actually set in XML are counted by getIndexCount, so any unset ones
            // keep the layout's defaults.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.xf_itemDetailsEditTextView, defStyleAttr, 0);
            int indexCount = typedArray.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int attr = typedArray.getIndex(i);
                if (attr == R.styleable.xf_itemDetailsEditTextView_xf_itemEditLeftStarVisibility) {
                    boolean leftVisibility = typedArray.getBoolean(attr, false);
                    setLeftStarVisibility(leftVisibility);
                } else if (attr == R.styleable.xf_itemDetailsEditTextView_xf_itemEditLable) {
                    String content = typedArray.getString(attr);
                    setLableTextContent(content);
                } else if (attr == R.styleable.xf_itemDetailsEditTextView_xf_itemEditType) {
                    String input_type = typedArray.getString(attr);
                    setInputType(input_type);
                } else if (attr == R.styleable.xf_itemDetailsEditTextView_xf_itemEditHint) {
                    String hint_content = typedArray.getString(attr);
                    setInputHintText(hint_content);
                }
            }
            // Returns the TypedArray to the framework; it must not be read after this.
            typedArray.recycle();
        }
    }

    public void setLeftStarVisibility(boolean visibility) {
        // false uses INVISIBLE rather than GONE, so the star keeps its space in the layout.
        leftStar.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Takes a View visibility constant, so GONE is allowed here, unlike in the boolean star
     * setter.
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

    public TextView getLableTextView() {
        return lableTv;
    }

    /**
     * Resolves the string resource immediately; an unknown id throws from getResources.
     */
    public void setLableTextContent(int resId) {
        String s = getResources().getString(resId);
        lableTv.setText(s);
    }

    public void setInputTextSize(float size) {
        inputEt.setTextSize(size);
    }

    public void setInputTextColor(int color) {
        inputEt.setTextColor(color);
    }

    public void setInputHintText(String hint_input) {
        inputEt.setHint(hint_input);
    }

    public void setInputHintText(int resId) {
        String s = getResources().getString(resId);
        inputEt.setHint(s);
    }

    public void setInputText(String input) {
        inputEt.setText(input);
    }

    public void setInputText(int resId) {
        String s = getResources().getString(resId);
        inputEt.setText(s);
    }

    public EditText getInputEtView() {
        return inputEt;
    }

    /**
     * Returns the current text; an empty field gives an empty string.
     */
    public String getInputText() {
        return inputEt.getText().toString();
    }

    /**
     * type must be non-null. Only "number" and "phone" change the input type; any other string
     * gives TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_NORMAL.
     */
    public void setInputType(String type) {
        int inputType = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_NORMAL;
        if (type.equals("number")) {
            inputType = EditorInfo.TYPE_CLASS_NUMBER;
        } else if (type.equals("phone")) {
            inputType = EditorInfo.TYPE_CLASS_PHONE;
        }
        // Replaces any earlier input type, including one set through XML.
        inputEt.setInputType(inputType);
    }

    @Override
    public void onClick(View v) {
        // The cast holds because init registers this view as its own click listener.
        EditText editText = ((ItemDetailsEditTextView) v).getInputEtView();
        // Focusability is forced on first, since requestFocus fails on a view that is not
        // focusable.
        editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Adds rather than replaces, so each call stacks another watcher on the EditText.
     */
    public void setTextWatcher(TextWatcher watcher) {
        inputEt.addTextChangedListener(watcher);
    }
}
