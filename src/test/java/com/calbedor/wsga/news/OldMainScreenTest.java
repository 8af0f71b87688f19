/*
 * Drives the older MainActivity and its five tab fragments. Each fragment is a process-wide
 * singleton, so all are freed from any earlier host before the activity is built. Each tab is then
 * clicked and waited on until its list reaches an expected item count. A section row opens
 * MessageDetailActivity, the bottom bar of the fifth tab opens a web page, the user icon opens the
 * personal centre and its collect screen, and the share page, started directly, must send the
 * download link. The second test recreates the activity and checks that the news fragment is
 * attached once and not twice.
 */
package com.calbedor.wsga.news;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity;
import com.calbedor.wsga.activity.news.MessageDetailActivity;
import com.calbedor.wsga.activity.news.WebViewNormalActivity;
import com.calbedor.wsga.activity.user.CollectActivity;
import com.calbedor.wsga.activity.user.PersonalCenterActivity;
import com.calbedor.wsga.activity.user.ShareRecomdActivity;
import com.calbedor.wsga.entity.news.News;
import com.calbedor.wsga.entity.news.NewsBanner;
import com.calbedor.wsga.entity.news.NewsTopic;
import com.calbedor.wsga.fragment.InteractFragment;
import com.calbedor.wsga.fragment.MessageFragment;
import com.calbedor.wsga.fragment.NewsListFragment;
import com.calbedor.wsga.fragment.SunshineFragment;
import com.calbedor.wsga.fragment.WorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the first commit's other main screen with its five tabs, the user centre and the share page, started by hand. */
@RunWith(RobolectricTestRunner.class)
public class OldMainScreenTest {

    @Test
    public void fiveTabsShowTheirContent_sectionOpensItsList_userCentreAndShareWork() {
        // Each test here calls Env.server() before any screen is built.
        Env.server();
        Fragment news = NewsListFragment.LazySingleTon.Companion.getInstance(), work = WorkFragment.LazySingleTon.Companion.getInstance(),
                message = MessageFragment.LazySingleTon.Companion.getInstance(), interact = InteractFragment.LazySingleton.Companion.getInstance(),
                sunshine = SunshineFragment.LazySingleTon.Companion.getInstance();
        // release destroys any activity an earlier test left these singletons on, so the new
        // MainActivity can host them.
        Rig.release(news, work, message, interact, sunshine);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait needs both the view and exactly four items, because the list fills
        // asynchronously after the view exists.
        Env.waitFor(() -> news.getView() != null && Rig.items(news.getView().findViewById(R.id.recyclerView)).size() == 4);
        List<Class<?>> kinds = new ArrayList<>();
        for (Object item : Rig.items(news.getView().findViewById(R.id.recyclerView))) kinds.add(item.getClass());
        // The item classes are asserted in order: one topic, one banner, then two plain news rows.
        assertEquals(List.of(NewsTopic.class, NewsBanner.class, News.class, News.class), kinds);

        // The tab buttons are second to fifth; each wait checks its own list id and count, because
        // the tabs use different layouts.
        main.findViewById(R.id.second).performClick();
        Env.waitFor(() -> work.getView() != null && Rig.items(work.getView().findViewById(R.id.work_house_list)).size() == 4);
        main.findViewById(R.id.fourth).performClick();
        Env.waitFor(() -> interact.getView() != null && Rig.items(interact.getView().findViewById(R.id.interact_list)).size() == 4);
        main.findViewById(R.id.third).performClick();
        Env.waitFor(() -> message.getView() != null && Rig.items(message.getView().findViewById(R.id.recyclerView)).size() == 2);
        // The click goes to the detail icon inside the first row rather than the row itself.
        Rig.row(message.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.iv_section_detail).performClick();
        // Rig.next checks that the started intent names this activity and builds it from that
        // intent, so the section title comes through the extras.
        MessageDetailActivity section = Rig.next(MessageDetailActivity.class);
        assertEquals("警方公告", ((TextView) section.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView sectionList = section.findViewById(R.id.recyclerView);
        // Waiting on a title as well as the count makes sure the rows are the section's own.
        Env.waitFor(() -> Rig.items(sectionList).size() == 3 && Rig.titles(sectionList).contains("关于启用新版户籍证明的公告"));

        main.findViewById(R.id.fifth).performClick();
        Env.waitFor(() -> sunshine.getView() != null && Rig.items(sunshine.getView().findViewById(R.id.rv_sunshine)).size() == 3);
        assertEquals("投诉举报", ((TextView) sunshine.getView().findViewById(R.id.tv_sunshine_bottom)).getText().toString());
        sunshine.getView().findViewById(R.id.ll_sunshine_bottom).performClick();
        // The bottom bar's click starts WebViewNormalActivity, and its WebView's last loaded URL
        // is the complaint page.
        WebView page = Rig.next(WebViewNormalActivity.class).findViewById(R.id.web_view);
        assertEquals("https://www.portal.example/app/ygjw/tsjb.html", shadowOf(page).getLastLoadedUrl());

        main.findViewById(R.id.iv_main_user).performClick();
        PersonalCenterActivity user = Rig.next(PersonalCenterActivity.class);
        user.findViewById(R.id.ll_user_collect).performClick();
        Rig.next(CollectActivity.class);
        // Nothing on this screen opens the share page, so it is started through its companion with
        // the download link.
        ShareRecomdActivity.Companion.start(main, "https://www.portal.example/app/fzgn/appupload/index_591.html");
        Rig.next(ShareRecomdActivity.class).findViewById(R.id.item_share_text).performClick();
        // The started intent is a chooser whose EXTRA_INTENT carries the actual send intent with
        // the text.
        Intent share = Rig.started().getParcelableExtra(Intent.EXTRA_INTENT);
        // startsWith is used because the share text goes on after the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("【示例应用APP下载地址】https://www.portal.example/app/fzgn/appupload/index_591.html"));
    }

    @Test
    public void aRecreatedScreenShowsItsPageOnce() {
        Env.server();
        Fragment news = NewsListFragment.LazySingleTon.Companion.getInstance();
        Rig.release(news);
        // setup takes the activity through create, start and resume before it is recreated.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.recreate();
        // Idling the main looper lets the pending fragment transactions of the rebuilt activity
        // run before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one entry, the singleton, shows that recreation re-attached the page without
        // adding a second copy.
        assertEquals(List.of(news), main.get().getSupportFragmentManager().getFragments());
    }
}
