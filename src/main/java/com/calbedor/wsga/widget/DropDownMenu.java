/*
 * Builds a filter bar whose tabs each open their own panel over the content below. The constructor
 * lays out a 44 dp tab row, a 1 px divider and a frame. initDropDownMenu then fills the row with
 * tabs and stacks the content, a tinted mask and the popup frame in that frame. Tab clicks go
 * through switchMenu, while the mask and closeMenu shut the open panel. mCurrentTabPosition is the
 * shared state: tab i is highlighted and popup child i is shown only while it equals i, and the
 * mask is shown whenever it is not -1.
 */
package com.calbedor.wsga.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点标签在内容上方展开它的菜单，再点或点遮罩收起
 */
public class DropDownMenu extends LinearLayout {

    private static final int TEXT_SELECTED = Color.parseColor("#3F51B5");
    private static final int TEXT_UNSELECTED = Color.parseColor("#333333");

    private final LinearLayout mTabMenuView;
    private final FrameLayout mContainerView;
    private final List<TextView> mTabs = new ArrayList<>();
    /**
     * Created by initDropDownMenu. Tab clicks, the only path that opens a menu, also exist only
     * after it.
     */
    private View mMaskView;
    private FrameLayout mPopupMenuViews;
    /**
     * Index of the open tab, or -1 when the menu is closed.
     */
    private int mCurrentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabMenuView = new LinearLayout(context);
        mTabMenuView.setOrientation(HORIZONTAL);
        mTabMenuView.setBackgroundColor(Color.WHITE);
        addView(mTabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mContainerView = new FrameLayout(context);
        addView(mContainerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * One tab per text; popupViews[i] is tab i's menu, shown over contentView.
     */
    public void initDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Popup i is later found as child i of mPopupMenuViews, so the counts must match; for
        // example, 3 texts with 2 popups throw here.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        mTabMenuView.removeAllViews();
        mTabs.clear();
        for (int i = 0; i < tabTexts.size(); i++) {
            // Each click listener keeps its own copy of the loop index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TEXT_UNSELECTED);
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(position);
                }
            });
            mTabs.add(tab);
            // Zero width with weight 1 splits the row evenly: three tabs on a 360 px row get 120
            // px each.
            mTabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mContainerView.removeAllViews();
        mContainerView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A new mask is made on each call, since removeAllViews above dropped the earlier one.
        mMaskView = new View(getContext());
        mMaskView.setBackgroundColor(0x88888888);
        mMaskView.setVisibility(GONE);
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        mContainerView.addView(mMaskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPopupMenuViews = new FrameLayout(getContext());
        mPopupMenuViews.setBackgroundColor(Color.WHITE);
        mPopupMenuViews.setVisibility(GONE);
        for (View popup : popupViews) {
            // All popups start hidden; switchMenu shows only the chosen one.
            popup.setVisibility(GONE);
            mPopupMenuViews.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Added last, so the popup frame draws above the mask and the content. Its WRAP_CONTENT
        // height leaves the mask visible and clickable below it.
        mContainerView.addView(mPopupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the open tab's text; does nothing while the menu is closed.
     */
    public void setTabText(String text) {
        if (mCurrentTabPosition != -1) {
            mTabs.get(mCurrentTabPosition).setText(text);
        }
    }

    /**
     * Shows or hides the third (area) tab.
     */
    public void setAreaTabVisible(boolean visible) {
        // Acts on tab index 2 only; with fewer than three tabs the call does nothing.
        if (mTabs.size() > 2) {
            mTabs.get(2).setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public boolean isShowing() {
        return mCurrentTabPosition != -1;
    }

    public void closeMenu() {
        // Nothing is undone when no tab is open, so a second call changes nothing.
        if (mCurrentTabPosition != -1) {
            mTabs.get(mCurrentTabPosition).setTextColor(TEXT_UNSELECTED);
            mPopupMenuViews.getChildAt(mCurrentTabPosition).setVisibility(GONE);
            mPopupMenuViews.setVisibility(GONE);
            mMaskView.setVisibility(GONE);
            mCurrentTabPosition = -1;
        }
    }

    private void switchMenu(int position) {
        // Clicking the open tab again closes it: open tab 1, click tab 1, and the menu is closed.
        if (mCurrentTabPosition == position) {
            closeMenu();
            return;
        }
        // Closing first resets the previous tab's colour and hides its popup, so going from tab 0
        // to tab 2 leaves only popup 2 shown.
        closeMenu();
        mCurrentTabPosition = position;
        mTabs.get(position).setTextColor(TEXT_SELECTED);
        mPopupMenuViews.getChildAt(position).setVisibility(VISIBLE);
        mPopupMenuViews.setVisibility(VISIBLE);
        mMaskView.setVisibility(VISIBLE);
    }

    private int dp(int value) {
        // Converts dp to pixels by display density, truncated: 44 dp at density 3.0 gives 132 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
