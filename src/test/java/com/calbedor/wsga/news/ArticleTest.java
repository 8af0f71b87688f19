/*
 * Exercises the news article screen and the collected articles, starting from a main screen built
 * by Rig. Opening a feed row starts WebViewNewsActivity. Its comment dialog changes the text zoom,
 * collects the article into the Collect table and starts a share chooser. Its JSObject bridge
 * opens the image browser and a form screen. The second test collects three articles of different
 * row kinds, lists them in CollectActivity and swipes one away. The helper collected reads docId
 * values straight from the database, ordered by _id, so the assertions see what the collect button
 * stored, in order.
 */
package com.calbedor.wsga.news;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbedor.library.util.SpUtil;
import com.calbedor.wsga.JSObject;
import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.handle.HandleListActivity;
import com.calbedor.wsga.activity.news.ImageBrowserActivity;
import com.calbedor.wsga.activity.news.WebViewNewsActivity;
import com.calbedor.wsga.activity.user.CollectActivity;
import com.calbedor.wsga.fragment.MineFragment;
import com.calbedor.wsga.util.CollectSqlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 9: the article page with its comment dialog and page bridge; the collected articles. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Test
    public void articleLoads_dialogSizesCollectsShares_pageBridgeOpensPicturesAndTheForm() {
        String server = Env.server().baseUrl();
        MainActivity1 main = Rig.main();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        WebViewNewsActivity article = open(feed, 6);
        WebView web = article.findViewById(R.id.web_view);
        // Row 6 of the feed is article 1201. The starting text zoom is asserted here so that the
        // font pick below shows a change.
        assertEquals("https://news.example/app/lmfl/tt/content/1201.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(110, web.getSettings().getTextZoom());

        article.findViewById(R.id.cv_comment_dialog).performClick();
        article.getCommentDialog().findViewById(R.id.iv_font).performClick();
        // Tapping at x=0 lands on the leftmost step of the font selector. The next assertions
        // expect that step to be index 0 with zoom 80, and to be saved as fontIndex.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.font_select), 0);
        assertEquals(80, web.getSettings().getTextZoom());
        assertEquals(0, SpUtil.getInt(article, "fontIndex"));
        article.getCommentDialog().findViewById(R.id.iv_collect).performClick();
        assertEquals(List.of("1201"), collected());
        article.getCommentDialog().findViewById(R.id.iv_share).performClick();
        // The share button starts a chooser, so the actual share intent is the one wrapped in the
        // chooser's EXTRA_INTENT.
        Intent share = Rig.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://news.example/app/lmfl/tt/content/1201.html"));

        JSObject page = (JSObject) shadowOf(web).getJavascriptInterface("JSObject");
        // Registering the first picture through addImage makes opening the second one show it as 2
        // of 2 in the browser title.
        page.addImage(server + "app/lmfl/tt/content/img/1201_1.png");
        page.openImageInWeb(server + "app/lmfl/tt/content/img/1201_2.png");
        ImageBrowserActivity pictures = Rig.next(ImageBrowserActivity.class);
        assertEquals("2/2", ((TextView) pictures.findViewById(R.id.txt_title)).getText().toString());
        pictures.findViewById(R.id.tv_save).performClick();
        Env.waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved picture is expected under the public Pictures directory. The test waits for
        // both the success toast and a non-empty file.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "示例应用/1201_2.png");
        Env.waitFor(() -> saved.length() > 0);
        // This address is expected to make the save fail, as the wait for the failure toast shows.
        page.openImageInWeb(server + "app/lmfl/tt/content/img/1201_9.png");
        Rig.next(ImageBrowserActivity.class).findViewById(R.id.tv_save).performClick();
        Env.waitFor(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));

        WebView form = open(feed, 10).findViewById(R.id.web_view);
        // Calling onPageFinished by hand makes the screen evaluate its script on the form page.
        // The regex pulls the two arguments of the openHandleActivity call out of that script, and
        // they are passed to the bridge as the page would pass them.
        shadowOf(form).getWebViewClient().onPageFinished(form, shadowOf(form).getLastLoadedUrl());
        Matcher link = Pattern.compile("openHandleActivity\\(\"(.*?)\",\"(.*?)\"\\)").matcher(shadowOf(form).getLastEvaluatedJavascript());
        assertTrue(link.find());
        ((JSObject) shadowOf(form).getJavascriptInterface("JSObject")).openHandleActivity(link.group(1), link.group(2));
        Intent handle = Rig.started();
        // The bridge is expected to start HandleListActivity, with the form address and the title
        // as the url and title extras.
        assertEquals(HandleListActivity.class.getName(), handle.getComponent().getClassName());
        assertEquals("https://www.portal.example/wsga/form/formdata?formkey=jdc001", handle.getStringExtra("url"));
        assertEquals("机动车检验标志电子化全面推行", handle.getStringExtra("title"));
    }

    @Test
    public void collectedArticlesShowByKind_swipeDeletesOne() {
        MainActivity1 main = Rig.main();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // Rows 6 to 8 are collected in order. This gives the three entries whose text, image-text
        // and gallery kinds are asserted below.
        for (int row = 6; row <= 8; row++) {
            WebViewNewsActivity article = open(feed, row);
            article.findViewById(R.id.cv_comment_dialog).performClick();
            article.getCommentDialog().findViewById(R.id.iv_collect).performClick();
        }
        main.findViewById(R.id.fourths).performClick();
        MineFragment mine = MineFragment.LazySingleTon.Companion.getInstance();
        Env.waitFor(() -> mine.getView() != null);
        mine.getView().findViewById(R.id.ll_user_collects).performClick();
        RecyclerView list = Rig.next(CollectActivity.class).findViewById(R.id.rv_collect);
        Env.waitFor(() -> Rig.items(list).size() == 3);
        List<String> kinds = new ArrayList<>();
        // Each row's holder class name, stripped of its package, tells which binder drew that row.
        for (int i = 0; i < 3; i++) kinds.add(list.findContainingViewHolder(Rig.row(list, i)).getClass().getName().replaceAll(".*\\.", ""));
        assertEquals(List.of("NewsTextViewBinder$ViewHolder", "NewsImageTextViewBinder$ViewHolder", "NewsGalleryViewBinder$ViewHolder"), kinds);

        View first = Rig.row(list, 0);
        long t = SystemClock.uptimeMillis();
        float y = first.getTop() + first.getHeight() / 2f;
        // A horizontal drag across the middle of the first row, from x=10 to x=310 in ten moves of
        // 30, swipes it away. The remaining ids 1202 and 1203 show that article 1201 was the one
        // deleted.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10 + i * 30, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 310, y, 0));
        Env.waitFor(() -> Rig.items(list).size() == 2);
        assertEquals(List.of("1202", "1203"), collected());
    }

    /**
     * Taps a feed row and returns the article screen that the tap started.
     */
    private static WebViewNewsActivity open(RecyclerView feed, int row) {
        Rig.row(feed, row).performClick();
        return Rig.next(WebViewNewsActivity.class);
    }

    /**
     * Sends a down and an up at the given x, with y fixed at 10, so the font selector receives a
     * tap at a position rather than a plain click.
     */
    private static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static List<String> collected() {
        List<String> ids = new ArrayList<>();
        try (Cursor rows = CollectSqlHelper.Companion.getInstance().getReadableDatabase().rawQuery("SELECT docId FROM Collect ORDER BY _id", null)) {
            while (rows.moveToNext()) ids.add(rows.getString(0));
        }
        return ids;
    }
}
