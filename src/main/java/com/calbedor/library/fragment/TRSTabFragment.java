/*
 * Base fragment for a tab bar over a ViewPager. Once the view exists, it takes the status layout,
 * pager, adapter and tab layout from subclass hooks, links the tabs to the pager, styles them and
 * starts loading through onLoad. Results reach onLoadSuccess, which picks fixed or scrollable tabs
 * by item count and passes the list to the subclass through notifyDataSetChanged. A retry from the
 * status view calls onLoad again.
 */
package com.calbedor.library.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.library.R;
import com.calbedor.library.util.AppUtil;
import com.calbedor.library.widget.NoColorFrameLayout;
import com.calbedor.library.widget.statusviewlayout.StatusViewLayout;

import java.util.List;

/**
 * 选项卡的Fragment基类
 */
public abstract class TRSTabFragment extends TRSFragment implements ILoadingFragment {

    //    =====================Private Value=====================
    private StatusViewLayout mStatusLayout;
    private TabLayout mTabLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getViewID(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mStatusLayout = TRSTabFragment.this.getStatusLayout();
        mStatusLayout.setOnRetryListener(new StatusViewLayout.OnRetryListener() {
            @Override
            public void OnRetry() {
                TRSTabFragment.this.loadData();
            }
        });
        ViewPager viewPager = TRSTabFragment.this.getViewPager();
        // The adapter is set first because setupWithViewPager builds the tabs from the pager's
        // adapter.
        viewPager.setAdapter(TRSTabFragment.this.getTabAdapter());
        mTabLayout = TRSTabFragment.this.getTabLayout();
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.setTabTextColors(getContext().getResources().getColor(R.color.second_title_color), getContext().getResources().getColor(R.color.title_color));
        // In no-color mode the indicator uses the secondary title color instead of the theme's
        // colorPrimary.
        if (!NoColorFrameLayout.isNoColorMode()) {
            mTabLayout.setSelectedTabIndicatorColor(AppUtil.fetchContextColor(getActivity(), R.attr.colorPrimary));
        } else {
            mTabLayout.setSelectedTabIndicatorColor(getContext().getResources().getColor(R.color.second_title_color));
        }

        // The height is in pixels, so it stays 4 px on every screen density.
        mTabLayout.setSelectedTabIndicatorHeight(4);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Loading starts only after every view is wired, because the result callbacks use
        // mStatusLayout and mTabLayout.
        loadData();
    }

    private void loadData() {
        onLoad();
    }

    @Override
    public void onLoadError(Exception e) {
        // Connectivity is not checked here, so every failure shows the generic error view.
        mStatusLayout.showError();
    }

    @Override
    public void onLoadEmpty() {
        mStatusLayout.showEmpty();
    }

    /**
     * Final, so subclasses cannot change how empty results and tab mode are handled, and they
     * receive the data through notifyDataSetChanged.
     */
    @Override
    public final void onLoadSuccess(List items) {
        mStatusLayout.showContent();
        if (items == null || items.size() <= 0)
            onLoadEmpty();
        else {
            // Up to five tabs stay fixed; six or more scroll. For example, 5 items give MODE_FIXED
            // and 6 give MODE_SCROLLABLE.
            if (items.size() <= 5)
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            else
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            notifyDataSetChanged(items);
        }
    }

    protected abstract int getViewID();

    protected abstract StatusViewLayout getStatusLayout();

    protected abstract ViewPager getViewPager();

    protected abstract PagerAdapter getTabAdapter();

    protected abstract TabLayout getTabLayout();

    protected abstract void notifyDataSetChanged(List data);
}
