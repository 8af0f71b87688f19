package com.calbedor.library.widget.refreshlayout;

/**
 * 下拉刷新、上拉加载控件的统一接口
 */
public interface PtrProvider {

    /**
     * Starts a refresh as if the user had pulled the list down.
     */
    void onAutoRefresh();

    void onFinishRefresh();

    void onFinishLoadMore();
}
