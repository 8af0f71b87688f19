package com.calbedor.library.widget.statusviewlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态布局：在内容、加载中、空数据、加载失败、无网络之间切换；失败和无网络时点击重试
 */
public class StatusViewLayout extends FrameLayout {

    public interface OnRetryListener {
        void OnRetry();
    }

    private final List<View> mContentViews = new ArrayList<>();
    private LinearLayout mStatusView;
    private ProgressBar mProgressBar;
    private TextView mStatusText;
    private OnRetryListener mOnRetryListener;

    public StatusViewLayout(Context context) {
        super(context);
    }

    public StatusViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    public void showContent() {
        show(false, null, false);
    }

    public void showLoading() {
        show(true, "加载中...", false);
    }

    public void showEmpty() {
        show(false, "暂无数据", false);
    }

    public void showError() {
        show(false, "加载失败，点击重试", true);
    }

    public void showNoNetwork() {
        show(false, "网络不可用，点击重试", true);
    }

    /**
     * text null shows the content; otherwise the status view with the text (and the spinner while loading).
     */
    private void show(boolean loading, String text, boolean retry) {
        ensureStatusView();
        for (View view : mContentViews) {
            view.setVisibility(text == null ? VISIBLE : GONE);
        }
        mStatusView.setVisibility(text == null ? GONE : VISIBLE);
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
        mStatusText.setText(text);
        mStatusView.setClickable(retry);
        mStatusView.setOnClickListener(!retry ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener != null)
                    mOnRetryListener.OnRetry();
            }
        });
    }

    private void ensureStatusView() {
        if (mStatusView != null)
            return;
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
        mStatusView = new LinearLayout(getContext());
        mStatusView.setOrientation(LinearLayout.VERTICAL);
        mStatusView.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(getContext());
        mStatusText = new TextView(getContext());
        mStatusText.setTextColor(Color.parseColor("#666666"));
        mStatusText.setGravity(Gravity.CENTER);
        mStatusView.addView(mProgressBar);
        mStatusView.addView(mStatusText);
        addView(mStatusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
