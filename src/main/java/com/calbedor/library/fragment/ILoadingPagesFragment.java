/*
 * Callbacks for a paged list page: PtrProviderSmart sends pull-down to onRefresh and pull-up to
 * onLoadMore, and results are reported per page index.
 */
package com.calbedor.library.fragment;

import java.util.List;

/**
 * 分页加载的页面
 */
public interface ILoadingPagesFragment {

    void onLoad(int pageIndex);

    void onRefresh();

    void onLoadMore();

    void onLoadSuccess(int pageIndex, List items);

    void onLoadError(Exception e);

    void onLoadEmpty();

    void onLoading();
}
