/*
 * Checks the home feed of a main screen built by Rig: the order of its section items and row
 * kinds, the screens its banner, hot, matrix and special rows open, and how pulls change the item
 * count. A second test points the home address at a failing index. This drives the status layout
 * through the error state, the no-network state and a retry, and the real address is restored
 * before the final retry. A third test sets a city for location, expects a single region prompt
 * and then picks a drawer region. The helpers opens, statusText and pull turn taps, the last
 * status child and simulated drags into values to assert.
 */
package com.calbedor.wsga.news;

import testsupport.Env;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.calbedor.wsga.GAApplication;
import com.calbedor.wsga.entity.ApiChannelResult;

import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.entity.AddTitle;
import com.calbedor.wsga.entity.handle.Special;
import com.calbedor.wsga.entity.news.News;
import com.calbedor.wsga.entity.news.NewsBanner;
import com.calbedor.wsga.entity.news.NewsHot;
import com.calbedor.wsga.entity.news.NewsMatrix;
import com.calbedor.wsga.entity.news.NewsTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the home tab's feed, its pull to refresh and paging, and its status views. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void feedShowsEverySectionAndRowKind_pullsAndPages() {
        MainActivity1 main = Rig.main();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        List<Class<?>> kinds = new ArrayList<>();
        for (Object item : Rig.items(feed)) kinds.add(item.getClass());
        assertEquals(NewsTopic.class, kinds.get(0));
        // Items 1 to 6 must be the banner, the hot list, the matrix, the special row, a title and
        // the first news. The list's own string is the failure message.
        assertEquals(kinds.subList(1, 7).toString(), List.of(NewsBanner.class, NewsHot.class, NewsMatrix.class, Special.class, AddTitle.class, News.class), kinds.subList(1, 7));
        List<String> holders = new ArrayList<>();
        // From position 6 on, every item is news, so each holder's short class name shows which
        // binder drew the row.
        for (int i = 6; i < kinds.size(); i++) holders.add(feed.findContainingViewHolder(Rig.row(feed, i)).getClass().getName().replaceAll(".*\\.", ""));
        assertEquals(List.of("NewsTextViewBinder$ViewHolder", "NewsImageTextViewBinder$ViewHolder", "NewsGalleryViewBinder$ViewHolder",
                "NewsVideoViewBinder$ViewHolder", "NewsTextViewBinder$ViewHolder"), holders);
        // The first page's item count is the reference for the paging checks at the end.
        int firstPage = kinds.size();
        View banner = ((ViewGroup) Rig.row(feed, 0)).getChildAt(0);
        String topic = opens(banner);
        // After the banner's first tap, idling the main looper for three seconds lets the same
        // banner view open a different entry, the video, on the second tap.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of("WebViewNewsActivity 全省公安机关开展夏季治安打击整治行动", "VideoActivity 交警提示：雨季出行注意行车安全",
                "WebViewNewsActivity 身份证到期换领可“跨省通办”", "TabComActivity https://news.example/app/lmfl/tt/matrix/index.json",
                "WebViewNormalActivity https://news.example/app/lmfl/tt/special/4001/index.html", "WebViewNormalActivity https://news.example/app/lmfl/tt/special/index.html"),
                List.of(topic, opens(banner), opens(((ViewGroup) Rig.row(feed, 2).findViewById(R.id.item_news_hot_info)).getChildAt(0)),
                        opens(Rig.row(feed, 3).findViewById(R.id.item_home_news_web)), opens(Rig.row(feed, 4).findViewById(R.id.special_img1)),
                        opens(Rig.row(feed, 4).findViewById(R.id.special_more))));

        // Dragging up by 200 from the last row loads the next page, which adds two items. Dragging
        // down from the top refreshes the feed back to the first page's count.
        pull(main, feed, -200);
        Env.waitFor(() -> Rig.items(feed).size() == firstPage + 2);
        pull(main, feed, 200);
        Env.waitFor(() -> Rig.items(feed).size() == firstPage);
    }

    @Test
    public void failedFeedShowsErrorOrNoNetwork_retryLoadsIt() {
        MainActivity1 main = Rig.main();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        ViewGroup status = main.findViewById(R.id.status_layout);
        String home = GAApplication.instance.getHomeUrl();
        GAApplication.instance.setHomeUrl("https://news.example/app/lmfl/tt/gone/index.json");
        pull(main, feed, -200);                                            // a failed next page keeps the list and toasts
        Env.waitFor(() -> ShadowToast.shownToastCount() > 0 || !statusText(status).isEmpty());
        // An empty status text means the status view stayed hidden, so the failed next page left
        // the list in place.
        assertEquals("", statusText(status));
        pull(main, feed, 200);
        Env.waitFor(() -> "加载失败，点击重试".equals(statusText(status)));
        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network, the retry tap gives the no-network text instead of the
        // load-failure text.
        shadowOf(net).setActiveNetworkInfo(null);
        status.getChildAt(status.getChildCount() - 1).performClick();
        Env.waitFor(() -> "网络不可用，点击重试".equals(statusText(status)));
        shadowOf(net).setActiveNetworkInfo(online);
        // Both the network and the real home address are restored before the last retry, so the
        // feed loads and is shown again.
        GAApplication.instance.setHomeUrl(home);
        status.getChildAt(status.getChildCount() - 1).performClick();
        Env.waitFor(() -> feed.isShown() && Rig.items(feed).size() > 5);
    }

    /** Job 10: a located city prompts once to switch to its region; a region from the drawer switches too. */
    @Test
    public void locationPromptsOnceToSwitchRegion_drawerSwitchesFeedsAndCutsLongLabels() {
        // The city is set for LocationClient through this property. It is cleared in finally so
        // that it does not carry into other tests.
        System.setProperty(LocationClient.CITY_SETTING, "四川省成都市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            MainActivity1 main = Rig.main();
            RecyclerView drawer = main.findViewById(R.id.left_drawer);
            Env.waitFor(() -> Rig.items(drawer).size() == 4);
            // Idling five minutes of looper time lets the location result and its prompt come
            // through.
            ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("您当前在四川省成都市,是否切换到该区域?", shadowOf(prompt).getMessage().toString());
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Env.waitFor(() -> ((TextView) main.findViewById(R.id.tv_location)).getText().toString().equals("成都市"));
            assertEquals("https://news.example/app/lmfl/tt/cd/index.json", GAApplication.instance.getHomeUrl());
            RecyclerView feed = main.findViewById(R.id.recyclerView);
            Env.waitFor(() -> Rig.titles(feed).contains("成都市公安局"));
            ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
            // Five more minutes must not raise a second prompt: the latest alert dialog is still
            // the first one.
            assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());

            Rig.row(drawer, 3).performClick();
            // A long region label is cut to four characters followed by an ellipsis.
            assertEquals("阿坝藏族...", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
            ApiChannelResult.ApiChannel region = (ApiChannelResult.ApiChannel) Rig.items(drawer).get(3);
            // Choosing a drawer region sets the home, news and service addresses from that
            // region's channel item.
            assertEquals(List.of(region.getChannelUrl(), region.getNews_datas(), region.getFw_datas()), List.of(GAApplication.instance.getHomeUrl(),
                    GAApplication.instance.getNewsUrl(), GAApplication.instance.getServiceUrl()));
            Env.waitFor(() -> Rig.titles(feed).contains("阿坝州公安局"));
        } finally {
            System.clearProperty(LocationClient.CITY_SETTING);
        }
    }

    /** Taps a view: the screen it opens, with its article's title or its address. */
    private static String opens(View view) {
        view.performClick();
        Intent next = Rig.started();
        News news = next.getParcelableExtra("news");
        // Article screens carry a News extra, so their title is used. Other screens are named by
        // their url extra.
        return next.getComponent().getClassName().replaceAll(".*\\.", "") + " " + (news != null ? news.getDocTitle() : next.getStringExtra("url"));
    }

    private static String statusText(ViewGroup status) {
        ViewGroup view = (ViewGroup) status.getChildAt(status.getChildCount() - 1);
        // The last child of the status layout is the status view, and its second child holds the
        // message. A hidden status view counts as empty text.
        return view.isShown() ? ((TextView) view.getChildAt(1)).getText().toString() : "";
    }

    private static void pull(MainActivity1 main, RecyclerView feed, int dy) {
        // Scrolling to the last row before an upward drag, or to the first row before a downward
        // one, puts the list at the edge where a pull starts.
        if (dy < 0) Rig.row(feed, Rig.items(feed).size() - 1);
        else Rig.row(feed, 0);
        View ptr = main.findViewById(R.id.ptr);
        long t = SystemClock.uptimeMillis();
        // A down, one move by dy and an up, all at x=100 starting from y=220, make the drag that
        // the ptr view receives.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 220, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 220 + dy, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 220 + dy, 0));
    }
}
