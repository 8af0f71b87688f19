/*
 * Base fragment for paged lists. It wires a RecyclerView with a MultiTypeAdapter over mItems, a
 * pull-to-refresh provider and a status layout, and subclasses perform the request in
 * onLoad(pageIndex). Results come back through onLoadSuccess or onLoadError, which end the refresh
 * and load-more spinners, update the page counters and switch the status view. The time of the
 * last successful load is stored in shared preferences under the URL plus "_LRT". onResume uses it
 * to start an automatic refresh when the list is empty or the data is older than ten seconds.
 */
package com.calbedor.library.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calbedor.library.R;
import com.calbedor.library.util.AppUtil;
import com.calbedor.library.util.SpUtil;
import com.calbedor.library.util.TimeUtil;
import com.calbedor.library.util.ToastUtil;
import com.calbedor.library.widget.NoColorFrameLayout;
import com.calbedor.library.widget.refreshlayout.PtrProvider;
import com.calbedor.library.widget.refreshlayout.PtrProviderSmart;
import com.calbedor.library.widget.statusviewlayout.StatusViewLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 条目列表列表的Fragment基类
 */
public abstract class TRSListFragment extends TRSFragment implements ILoadingPagesFragment {

    /**
     * Ten seconds, compared with the stored last-load time in isNeedRefresh.
     */
    private static long AUTO_REFRESH_THRESHOLD = 10000;// 自动刷新触发时间阈值(毫秒)

    protected RecyclerView mRecyclerView;
    protected List mItems;
    /**
     * Set from getInitPageIndex when the instance is built, and reset to that value by onRefresh
     * and by every first-page result.
     */
    protected int mCurrentPageIndex = getInitPageIndex();
    /**
     * The page total read from getPageTotal at the last first-page success, and the limit used by
     * onLoadMore.
     */
    protected int mPageCount = 0;
    //    =====================Private Value=====================
    private MultiTypeAdapter mAdapter;
    private PtrProvider mProvider;
    private StatusViewLayout mStatusLayout;
    private NoColorFrameLayout mNoColorFrameLayout;
    private final Handler mHandler = new Handler();
    private boolean mLoadingMore = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mNoColorFrameLayout = new NoColorFrameLayout(getContext());
        // The frame layout only supplies LayoutParams during inflation; with attachToRoot false
        // the returned view is not added to it.
        return inflater.inflate(getLayoutID(), mNoColorFrameLayout, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // init must come before preLoad, because onLoading and onLoadSuccess use the provider,
        // status layout and list that init creates.
        init();
        preLoad();// 尝试初始化获取预加载的数据
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh()) {
            // isNeedRefresh is checked now, and the provider's auto refresh runs one second later.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProvider.onAutoRefresh();
                }
            }, 1000);
        }
    }

    @Override
    public void onDestroyView() {
        // A refresh still pending from onResume must not run on a view that is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    protected void init() {
        mItems = new ArrayList<>();
        // The root view may itself be the status layout; otherwise the status layout is looked up
        // by id.
        if (getView() != null && getView() instanceof StatusViewLayout) {
            mStatusLayout = (StatusViewLayout) getView();
        } else {
            mStatusLayout = $(R.id.status_layout);
        }
        mStatusLayout.setOnRetryListener(new StatusViewLayout.OnRetryListener() {
            @Override
            public void OnRetry() {
                // A retry restarts from the first page through the provider's auto refresh.
                mProvider.onAutoRefresh();
            }
        });

        mProvider = getPtrProvider();
        mRecyclerView = $(R.id.recyclerView);
        mRecyclerView.setLayoutManager(getLayoutManager());
        // A null decoration means none is added.
        if (getItemDecoration() != null)
            mRecyclerView.addItemDecoration(getItemDecoration());
        // getAdapter wraps mItems, so it has to be called after mItems is created at the top of
        // init.
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void preLoad() {
        onLoading();
        if (getPreLoadData() != null) {
            // onLoadSuccess stamps the current time, so the old timestamp is read first and
            // written back. Cached data then does not count as a fresh load: with a stored 0, the
            // value stays 0 and onResume still refreshes.
            long lastRefreshTime = SpUtil.getLong(getActivity(), getUrl() + "_LRT", 0);
            onLoadSuccess(getInitPageIndex(), getPreLoadData());
            SpUtil.putLong(getActivity(), getUrl() + "_LRT", lastRefreshTime);
        }
    }

    @Override
    public void onRefresh() {
        mCurrentPageIndex = getInitPageIndex();
        mLoadingMore = false;
        onLoad(getInitPageIndex());
    }

    @Override
    public void onLoadMore() {
        // With first index 0 and three pages, indexes 1 and 2 load; at index 2 the check 3 < 3
        // fails and only the load-more spinner is ended.
        if (mCurrentPageIndex + 1 < mPageCount + getInitPageIndex()) {
            // Marks this load as a later page, so onLoadError shows a toast instead of replacing
            // the list.
            mLoadingMore = true;
            onLoad(mCurrentPageIndex + 1);
        } else
            mProvider.onFinishLoadMore();
    }

    @Override
    public void onLoadSuccess(int pageIndex, List items) {
        mProvider.onFinishRefresh();
        mProvider.onFinishLoadMore();
        SpUtil.putLong(getActivity(), getUrl() + "_LRT", TimeUtil.getNowTime());
        // A first-page result resets the counters and reads the page total. Any other result
        // advances the index by one, whatever pageIndex was passed.
        if (pageIndex == getInitPageIndex()) {
            mPageCount = getPageTotal();
            mCurrentPageIndex = getInitPageIndex();
        } else {
            mCurrentPageIndex++;
        }
        mStatusLayout.showContent();
        // An empty first page shows the empty view, while an empty later page leaves the current
        // items as they are.
        if (pageIndex == getInitPageIndex() && (items == null || items.size() <= 0))
            onLoadEmpty();
        else {
            if (pageIndex == getInitPageIndex()) {
                mItems.clear();
                mItems.addAll(items);
            } else if (items != null && items.size() != 0) {
                mItems.addAll(items);
            }
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadError(Exception e) {
        mProvider.onFinishRefresh();
        mProvider.onFinishLoadMore();
        // A failure while loading the first page replaces the content with a status view. Later-page
        // failures only show a toast.
        if (!mLoadingMore) {
            if (!AppUtil.getInstance().isNetworkConnected())
                mStatusLayout.showNoNetwork();
            else
                mStatusLayout.showError();
        } else {
            ToastUtil.getInstance().showToast(e.getMessage());
        }
    }

    @Override
    public void onLoadEmpty() {
        mProvider.onFinishRefresh();
        mProvider.onFinishLoadMore();
        mStatusLayout.showEmpty();
    }

    @Override
    public void onLoading() {
        // Running spinners are ended so that only the status view's loading state shows.
        mProvider.onFinishRefresh();
        mProvider.onFinishLoadMore();
        mStatusLayout.showLoading();
    }

    protected int getLayoutID() {
        return R.layout.fragment_list;
    }

    protected MultiTypeAdapter getAdapter() {
        return new MultiTypeAdapter(mItems);
    }

    protected PtrProvider getPtrProvider() {
        SmartRefreshLayout ptr = $(R.id.ptr);
        ptr.setEnableLoadmore(isEnableLoadMore());
        return new PtrProviderSmart(this, ptr);
    }

    protected boolean isEnableLoadMore() {
        return true;
    }

    protected boolean isNeedRefresh() {
        if (mAdapter == null || mAdapter.getItemCount() == 0)// 未加载或者加载失败则需要刷新
            return true;
        else {// 数据读取成功则判断刷新时间是否有效
            long lastRefreshTime = SpUtil.getLong(getActivity(), getUrl() + "_LRT", 0);
            return TimeUtil.getNowTime() - lastRefreshTime > AUTO_REFRESH_THRESHOLD;
        }
    }

    protected String getRequestUrl(int pageIndex) {
        // Page 0 uses the base URL. Page n replaces everything from the last dot with "_n.json",
        // so list.json becomes list_2.json for page 2, and a URL with no dot makes substring
        // throw.
        if (pageIndex == 0)
            return getUrl();
        return getUrl().substring(0, getUrl().lastIndexOf(".")) + "_" + String.valueOf(pageIndex) + ".json";
    }

    protected int getInitPageIndex() {
        return 0;
    }

    /**
     * Read only when a first page loads successfully, to bound onLoadMore.
     */
    protected abstract int getPageTotal();

    protected abstract RecyclerView.ItemDecoration getItemDecoration();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * Returning null skips preloading, and the loading view stays until a load reports back.
     */
    protected abstract List getPreLoadData();
}
