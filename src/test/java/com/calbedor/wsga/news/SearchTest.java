/*
 * Drives the search screen opened from the main screen's search icon, from the empty-keyword toast
 * to result counts by section. A section row opens SearchDetailActivity with its hits, and a hit
 * opens its page in WebViewNormalActivity. The keyword is then kept as history: reopening search
 * shows it, a tap searches again, and clearing hides it, including on the next open. count reads
 * one section row as type and count joined by a space.
 */
package com.calbedor.wsga.news;

import testsupport.Env;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.news.WebViewNormalActivity;
import com.calbedor.wsga.activity.search.SearchActivity;
import com.calbedor.wsga.activity.search.SearchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: search by keyword, the result counts by section, the hits page by page, the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void emptyKeywordRefused_countsBySection_hitsOpen_historySearchesAgainAndClears() {
        MainActivity1 main = Rig.main();
        main.findViewById(R.id.iv_main_search).performClick();
        SearchActivity search = Rig.next(SearchActivity.class);
        // With the field still empty the button only shows the toast; the first real search comes
        // after the keyword is set.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search)).setText("户籍");
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView sections = search.findViewById(R.id.rv_search_result);
        Env.waitFor(() -> Rig.items(sections).size() == 3);
        // The three rows are joined into one string, so a single assert checks names, counts and
        // order.
        assertEquals("信息公开 3, 警民互动 1, 阳光警务 1", count(sections, 0) + ", " + count(sections, 1) + ", " + count(sections, 2));

        Rig.row(sections, 0).performClick();
        RecyclerView hits = Rig.next(SearchDetailActivity.class).findViewById(R.id.rv_search_detail);
        Env.waitFor(() -> Rig.items(hits).size() == 3);
        assertEquals("户籍迁移网上办理服务指南", ((TextView) Rig.row(hits, 0).findViewById(R.id.tv_news_title)).getText().toString());
        // The date of the third hit is shown with seconds, as the server's value.
        assertEquals("2024-05-30 08:30:00", ((TextView) Rig.row(hits, 2).findViewById(R.id.tv_news_date)).getText().toString());
        // The second hit opens its document page, whose loaded URL is checked below.
        Rig.row(hits, 1).performClick();
        WebView page = Rig.next(WebViewNormalActivity.class).findViewById(R.id.web_view);
        assertEquals("https://news.example/s/doc/4002.html", shadowOf(page).getLastLoadedUrl());

        // A fresh SearchActivity is opened, so the history shown comes from storage and not from
        // the first screen.
        main.findViewById(R.id.iv_main_search).performClick();
        SearchActivity again = Rig.next(SearchActivity.class);
        RecyclerView history = again.findViewById(R.id.rv_search_history);
        assertEquals(View.VISIBLE, again.findViewById(R.id.cl_search_history).getVisibility());
        // Tapping the history row puts its keyword back in the field and starts the search, hence
        // the wait for three result rows.
        Rig.row(history, 0).performClick();
        assertEquals("户籍", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
        Env.waitFor(() -> Rig.items(again.findViewById(R.id.rv_search_result)).size() == 3);
        again.findViewById(R.id.iv_clear_history).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.cl_search_history).getVisibility());
        // A third open checks that clearing also emptied the stored history, not just the view.
        main.findViewById(R.id.iv_main_search).performClick();
        assertEquals(View.GONE, Rig.next(SearchActivity.class).findViewById(R.id.cl_search_history).getVisibility());
    }

    /**
     * Rig.row scrolls the row into view first, so rows beyond the screen can be read too.
     */
    private static String count(RecyclerView sections, int row) {
        View view = Rig.row(sections, row);
        return ((TextView) view.findViewById(R.id.tv_search_type)).getText() + " " + ((TextView) view.findViewById(R.id.tv_search_count)).getText();
    }
}
