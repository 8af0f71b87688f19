/*
 * Opens channel screens from service tiles on a main screen built by Rig, and checks what each one
 * shows. The work-space test drives a drop-down with three menus through the tab and pick helpers.
 * These helpers reach into a fixed child layout of drop: child 0 holds the tab labels, and child 2
 * of child 2 holds one list per menu. The second test checks the news list title, the page address
 * opened from the county grid, and the three pager tabs of the weibo matrix.
 */
package com.calbedor.wsga.news;

import testsupport.Env;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.channel.CountryChannelActivity;
import com.calbedor.wsga.activity.channel.TabComActivity;
import com.calbedor.wsga.activity.handle.NewsListActivity;
import com.calbedor.wsga.activity.handle.WorkSpaceActivity;
import com.calbedor.wsga.activity.news.WebViewNewsActivity;
import com.calbedor.wsga.activity.news.WebViewNormalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the channel screens the service tiles open. */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreensTest {

    @Test
    public void workSpaceFiltersByTypeBusinessAndCity_rowOpensItsPage() {
        MainActivity1 main = Rig.main();
        Rig.tile(main, "办事指南").performClick();
        WorkSpaceActivity work = Rig.next(WorkSpaceActivity.class);
        ViewGroup drop = work.findViewById(R.id.drop);
        // The list view may exist only after the first load, so the test waits for both the view
        // and its five unfiltered rows.
        Env.waitFor(() -> work.findViewById(R.id.rv_content_list) != null && Rig.items(work.findViewById(R.id.rv_content_list)).size() == 5);
        RecyclerView list = work.findViewById(R.id.rv_content_list);
        // The third menu tab stays hidden until a type is picked in the first menu, as the check
        // after that pick shows.
        assertEquals(View.GONE, tab(drop, 2).getVisibility());
        pick(drop, 1, 1);
        assertEquals("【预约】驾驶证考试预约\n【预约】车辆年检预约\n", Rig.titles(list));
        assertEquals("预约", tab(drop, 1).getText().toString());
        pick(drop, 0, 1);
        assertEquals(View.VISIBLE, tab(drop, 2).getVisibility());
        // A pick in the first menu reloads the list asynchronously, so the titles are awaited
        // rather than read at once.
        Env.waitFor(() -> Rig.titles(list).equals("【预约】身份证办理预约\n"));
        pick(drop, 2, 1);
        // This pick leaves no matching rows, so the work-space empty view is shown instead.
        assertEquals(View.VISIBLE, work.findViewById(R.id.ll_empty_view_work_space).getVisibility());
        pick(drop, 1, 0);
        assertEquals("【指南】户籍证明开具\n【办理】出生登记\n", Rig.titles(list));
        Rig.row(list, 1).performClick();
        // A row opened from the work space starts the article screen with its comment view turned
        // off.
        assertFalse(Rig.next(WebViewNewsActivity.class).getShowCommentView());

        // With a menu tab open, the first back press only closes the menu and the screen stays.
        // The second back press finishes the screen.
        tab(drop, 0).performClick();
        work.onBackPressed();
        assertFalse(work.isFinishing());
        work.onBackPressed();
        assertTrue(work.isFinishing());
    }

    @Test
    public void newsListCountyGridAndMatrixTabsShowTheirChannels() {
        MainActivity1 main = Rig.main();
        Rig.tile(main, "警务公开").performClick();
        NewsListActivity news = Rig.next(NewsListActivity.class);
        assertEquals("警务公开", ((TextView) news.findViewById(R.id.txt_title)).getText().toString());
        Env.waitFor(() -> Rig.titles(news.findViewById(R.id.recyclerView)).contains("警务公开：本周工作动态"));

        Rig.tile(main, "区县服务").performClick();
        RecyclerView county = Rig.next(CountryChannelActivity.class).findViewById(R.id.country_rlv);
        Env.waitFor(() -> Rig.items(county).size() == 4);
        Rig.row(county, 1).performClick();
        assertEquals("https://www.portal.example/app/country/qy.html", loaded(Rig.next(WebViewNormalActivity.class)));

        Rig.tile(main, "政务微博").performClick();
        TabComActivity matrix = Rig.next(TabComActivity.class);
        ViewPager pager = matrix.findViewById(R.id.viewPager);
        // The matrix tabs come from a fetched list, so the test waits for the pager count before
        // reading the titles.
        Env.waitFor(() -> pager.getAdapter().getCount() == 3);
        assertEquals("省厅微博 市州微博 区县微博", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1) + " " + pager.getAdapter().getPageTitle(2));
        pager.setCurrentItem(1, false);
        Env.waitFor(() -> pager.getChildAt(1) != null);
        // Fragment index 1 belongs to the second page, which is laid out after setCurrentItem, so
        // its county list can be read.
        RecyclerView cities = matrix.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.country_rlv);
        Env.waitFor(() -> Rig.items(cities).size() == 2);
        Rig.row(cities, 1).performClick();
        assertEquals("https://m.weibo.example/myga", loaded(Rig.next(WebViewNormalActivity.class)));
    }

    private static TextView tab(ViewGroup drop, int index) {
        return (TextView) ((ViewGroup) drop.getChildAt(0)).getChildAt(index);
    }

    /** Opens a drop-down menu and picks one of its rows. */
    private static void pick(ViewGroup drop, int menu, int row) {
        tab(drop, menu).performClick();
        // The menus' lists sit in child 2 of drop's child 2, in the same order as the tabs, so one
        // index selects both the tab and its list.
        ViewGroup menus = (ViewGroup) ((ViewGroup) drop.getChildAt(2)).getChildAt(2);
        Rig.row((RecyclerView) menus.getChildAt(menu), row).findViewById(R.id.text).performClick();
    }

    private static String loaded(WebViewNormalActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
