/*
 * Drives the news tab of MainActivity1 and checks which fragment class and content sit behind each
 * of its four channel tabs. The test then edits the channels in the subscription popup and checks
 * that the pager rebuilds in the new order and keeps the chosen page. Last, a fresh load through
 * onLoad must give the same tabs. tabs reads the titles from the pager's adapter, and current
 * finds the child fragment the pager marks as visible, so a page is only read once the pager has
 * switched to it.
 */
package com.calbedor.wsga.news;

import testsupport.Env;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.news.WebViewFragment;
import com.calbedor.wsga.fragment.FindListFragment;
import com.calbedor.wsga.fragment.NewsFragment;
import com.calbedor.wsga.fragment.NewsListFragment;
import com.calbedor.wsga.widget.subscribe.OnItemMoveListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the news tab's channel tabs and the subscription view that picks and orders them. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    @Test
    public void tabsAreTheMappedFragments_subscriptionPicksDropsAndReordersAndIsKept() {
        // Rig.main frees the singleton tabs from earlier tests, marks privacy agreed and waits
        // until the home feed has more than five items.
        MainActivity1 main = Rig.main();
        main.findViewById(R.id.seconds).performClick();
        // The tab is one instance for the whole process, so this is the same object the activity
        // shows.
        NewsFragment news = NewsFragment.LazySingleTon.Companion.getInstance();
        Env.waitFor(() -> news.getView() != null);
        ViewPager pager = news.getView().findViewById(R.id.viewPager);
        // The channels arrive asynchronously, so titles are read only once the adapter holds all
        // four pages.
        Env.waitFor(() -> pager.getAdapter().getCount() == 4);
        assertEquals(List.of("要闻", "警务公开", "发现", "权益维护"), tabs(pager));
        List<Class<?>> pages = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Passing false switches pages without animation; the wait then holds until the new
            // page's fragment exists and has a view.
            pager.setCurrentItem(i, false);
            Env.waitFor(() -> current(news, pager) != null && current(news, pager).getView() != null);
            pages.add(current(news, pager).getClass());
        }
        assertEquals(List.of(NewsListFragment.class, NewsListFragment.class, FindListFragment.class, WebViewFragment.class), pages);
        // The fourth tab, still current after the loop, is the web page, so its WebView is found
        // there.
        WebView web = current(news, pager).getView().findViewById(R.id.fragment_webview);
        assertEquals("https://news.example/app/lmfl/tt/st/qywh/index.html", shadowOf(web).getLastLoadedUrl());
        // The third tab is the FindListFragment, whose list loads asynchronously, hence the wait
        // on one of its titles.
        pager.setCurrentItem(2, false);
        RecyclerView found = current(news, pager).getView().findViewById(R.id.recyclerView);
        Env.waitFor(() -> Rig.titles(found).contains("发现：民警街头教群众识别假币"));

        news.getView().findViewById(R.id.layout_subscribe).performClick();
        // The popup is kept in a private field, so it is read by reflection to reach its channel
        // list.
        PopupWindow popup = ReflectionHelpers.getField(news, "mSubscribeWindow");
        RecyclerView channels = (RecyclerView) popup.getContentView();
        Rig.row(channels, 6).performClick();                                   // pick 交通安全 from the others
        ((ViewGroup) Rig.row(channels, 0)).getChildAt(2).performClick();      // edit
        // Row positions here index the popup list as it stands after each earlier click.
        Rig.row(channels, 2).performClick();                                   // drop 警务公开
        ((OnItemMoveListener) channels.getAdapter()).onItemMove(4, 2);          // drag 交通安全 up to second
        ((ViewGroup) Rig.row(channels, 0)).getChildAt(2).performClick();      // done
        // Outside edit mode a click on a channel closes the popup and selects its tab, which the
        // next three asserts check (index 2).
        Rig.row(channels, 3).performClick();                                   // open 发现
        assertFalse(popup.isShowing());
        assertEquals(List.of("要闻", "交通安全", "发现", "权益维护"), tabs(pager));
        assertEquals(2, pager.getCurrentItem());
        // The newly added channel gets its own list page; its first title is the first line that
        // Rig.titles joins.
        pager.setCurrentItem(1, false);                                        // the page under 交通安全 lists its items
        Env.waitFor(() -> current(news, pager) != null && !Rig.titles(current(news, pager).getView().findViewById(R.id.recyclerView)).isEmpty());
        assertEquals("交通安全：本周工作动态", Rig.titles(current(news, pager).getView().findViewById(R.id.recyclerView)).split("\n")[0]);

        // onLoad fetches the tabs again, and the wait only ends if the edited order survives the
        // reload.
        news.onLoad();
        Env.waitFor(() -> tabs(pager).equals(List.of("要闻", "交通安全", "发现", "权益维护")));
    }

    /**
     * getPageTitle returns a CharSequence, so each title is turned into a String to compare with
     * the expected list.
     */
    private static List<String> tabs(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        return titles;
    }

    /**
     * The pager marks only the shown page with a true user-visible hint, so the first child
     * fragment with a view and that hint is the current page. Null means none is ready yet, which
     * the callers' waits retry.
     */
    private static Fragment current(NewsFragment news, ViewPager pager) {
        for (Fragment page : news.getChildFragmentManager().getFragments()) {
            // Null entries are skipped because the child fragment list can hold them.
            if (page != null && page.getView() != null && page.getUserVisibleHint()) return page;
        }
        return null;
    }
}
