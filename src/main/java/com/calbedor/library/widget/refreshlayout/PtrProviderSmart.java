/*
 * Adapts SmartRefreshLayout to PtrProvider. The constructor wires the layout's pull-down and
 * pull-up gestures to the page's onRefresh and onLoadMore. The interface methods then drive the
 * layout back, starting a refresh or ending the refresh and load-more states. The page must call
 * onFinishRefresh or onFinishLoadMore when its load ends, or the layout stays in its loading
 * state.
 */
package com.calbedor.library.widget.refreshlayout;

import com.calbedor.library.fragment.ILoadingPagesFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * SmartRefreshLayout实现：下拉刷新交给页面的onRefresh，上拉加载交给onLoadMore
 */
public class PtrProviderSmart implements PtrProvider {

    private final SmartRefreshLayout mLayout;

    public PtrProviderSmart(final ILoadingPagesFragment fragment, SmartRefreshLayout layout) {
        mLayout = layout;
        // Replaces any refresh listener set earlier on this layout, and the same holds for the
        // load-more listener below.
        layout.setOnRefreshListener(new SmartRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SmartRefreshLayout refreshLayout) {
                fragment.onRefresh();
            }
        });
        layout.setOnLoadmoreListener(new SmartRefreshLayout.OnLoadmoreListener() {
            @Override
            public void onLoadmore(SmartRefreshLayout refreshLayout) {
                fragment.onLoadMore();
            }
        });
    }

    @Override
    public void onAutoRefresh() {
        mLayout.autoRefresh();
    }

    @Override
    public void onFinishRefresh() {
        mLayout.finishRefresh();
    }

    @Override
    public void onFinishLoadMore() {
        mLayout.finishLoadmore();
    }
}
