/*
 * Callbacks a one-shot list page implements: start a load, then report items, an error or
 * emptiness.
 */
package com.calbedor.library.fragment;

import java.util.List;

/**
 * 一次加载的页面
 */
public interface ILoadingFragment {

    void onLoad();

    void onLoadSuccess(List items);

    void onLoadError(Exception e);

    void onLoadEmpty();
}
