/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no package registry serves: the members that
 * PtrProviderSmart and TRSListFragment call. A layout around one scrolling child: pulling down while the child
 * is at its top refreshes, pulling up while it is at its end loads more (when enabled); autoRefresh refreshes at
 * once.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SmartRefreshLayout refreshLayout);
    }

    public interface OnLoadmoreListener {
        void onLoadmore(SmartRefreshLayout refreshLayout);
    }

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private final int mTrigger;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrigger = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public boolean autoRefresh() {
        if (mRefreshing || mRefreshListener == null)
            return false;
        mRefreshing = true;
        // The listener is called at once here, with no header view or animation, whereas the
        // library first animates its header into view.
        mRefreshListener.onRefresh(this);
        return true;
    }

    public void finishRefresh() {
        // Only the flag is cleared here; the library also animates its header closed.
        mRefreshing = false;
    }

    public void finishLoadmore() {
        mLoading = false;
    }

    private boolean loadmore() {
        if (!mEnableLoadmore || mLoading || mRefreshing || mLoadmoreListener == null)
            return false;
        mLoading = true;
        mLoadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (dy > mTrigger && (child == null || !child.canScrollVertically(-1))) {
                    return autoRefresh();
                }
                if (dy < -mTrigger && (child == null || !child.canScrollVertically(1))) {
                    return loadmore();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
