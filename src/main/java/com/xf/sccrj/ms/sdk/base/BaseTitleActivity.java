/*
 * Abstract activity that replaces the action bar with a title bar defined in its own layout and
 * places a subclass layout inside that bar's frame. onCreate is final: it builds the bar, then
 * inflates getContentView() into the frame and hands the new view to onCreateView. Subclasses
 * supply the layout and title resource ids.
 */
package com.xf.sccrj.ms.sdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;

public abstract class BaseTitleActivity extends BaseActivity {

    private TextView mTextViewTitle;
    private FrameLayout mImageViewBack;

    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because the superclass caches mActionBar, which hideActionBar reads.
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.xf_activity_base_title_layout);
        mImageViewBack = (FrameLayout) findViewById(R.id.xf_title_bar_ico1);
        mTextViewTitle = (TextView) findViewById(R.id.xf_title_bar_txt);
        mTextViewTitle.setText(getActionBarTitle());
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClick();
            }
        });

        // Inflated with no parent and attached to the frame afterwards by addView.
        View view = LayoutInflater.from(this).inflate(getContentView(), null);
        if (view == null) {
            throw new RuntimeException("view is null");
        }
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.xf_base_vst);
        frameLayout.addView(view);
        onCreateView(view);
    }

    abstract protected void onCreateView(View view);

    /**
     * Passed to setText(int), so it must be a string resource id.
     */
    abstract protected int getActionBarTitle();

    protected void leftClick() {
        finish();
    }

    abstract protected int getContentView();

    /**
     * Only valid after onCreate has looked up the title view.
     */
    protected void changeTitle(String title){
        mTextViewTitle.setText(title);
    }
}
