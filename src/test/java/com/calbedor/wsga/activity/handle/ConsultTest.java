/*
 * Both tests open the consult tile through Steps and use waitFor wherever the screen fills its
 * list later. The first pages the answer list, opens the last answer and checks the suggestion
 * tile's list. The second goes through the agreement screen twice, declining and then accepting.
 */
package com.calbedor.wsga.activity.handle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.search.SearchActivity;
import com.calbedor.wsga.activity.user.MyBusinessDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.calbedor.wsga.activity.handle.Steps.count;
import static com.calbedor.wsga.activity.handle.Steps.row;
import static testsupport.Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consult tile: the paged public answers, search, the suggestion tile's own list, and the question button's agreement before the form. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    /**
     * The form address that the accepting path must pass as the url extra.
     */
    private static final String FORM = "https://www.portal.example/wsga/form/formdata?formkey=ff808081573c4d8801573c67fe980019";

    @Test
    public void publicAnswersPageAndOpen() {
        HandleListSearchActivity consult = Steps.openTile("我要咨询", HandleListSearchActivity.class);
        // On the consult tile the suggestion image is hidden.
        assertEquals(View.GONE, consult.findViewById(R.id.img_suggestion).getVisibility());
        RecyclerView list = consult.findViewById(R.id.recyclerView);
        // The first page gives 10 rows. The fragment's onLoadMore is then called directly, rather
        // than by scrolling, and the next page adds 2 for 12.
        waitFor(() -> count(list) == 10);
        assertEquals("户口迁移需要准备哪些材料？", ((TextView) row(list, 0).findViewById(R.id.tv_item_title)).getText().toString());
        ((HandleListSearchFragment) consult.getSupportFragmentManager().findFragmentById(R.id.frame_content_handle)).onLoadMore();
        waitFor(() -> count(list) == 12);

        // Row 11 is the last row, from the second page; its detail screen lists three parts.
        row(list, 11).performClick();
        RecyclerView answer = Steps.next(MyBusinessDetailActivity.class).findViewById(R.id.rv_business_detail);
        waitFor(() -> count(answer) == 3);
        assertTrue(Steps.find(row(answer, 2), "处理结果") != null);

        consult.findViewById(R.id.iv_search).performClick();
        // The search icon must start SearchActivity.
        Steps.started(SearchActivity.class);

        // The suggestion tile uses the same activity class but fills its list from its own data.
        RecyclerView suggestions = Steps.openTile("我有建议", HandleListSearchActivity.class).findViewById(R.id.recyclerView);
        waitFor(() -> count(suggestions) > 0
                && "建议户政窗口周末开放".equals(((TextView) row(suggestions, 0).findViewById(R.id.tv_item_title)).getText().toString()));
    }

    @Test
    public void agreementOpensTheFormOrCloses() {
        HandleListSearchActivity consult = Steps.openTile("我要咨询", HandleListSearchActivity.class);
        consult.findViewById(R.id.img_question).performClick();
        DialogActivity agreement = Steps.next(DialogActivity.class);
        assertEquals("https://www.portal.example/wsga/form/doc/consult.html",
                shadowOf((WebView) agreement.findViewById(R.id.pwv_web_view)).getLastLoadedUrl());
        Steps.press(agreement, "不同意");
        assertTrue(agreement.isFinishing());
        // Declining finishes the agreement and starts nothing further.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        consult.findViewById(R.id.img_question).performClick();
        agreement = Steps.next(DialogActivity.class);
        Steps.press(agreement, "同意");
        assertTrue(agreement.isFinishing());
        // Accepting starts HandleListActivity with the form address and the tile's title as
        // extras.
        Intent form = Steps.started(HandleListActivity.class);
        assertEquals(FORM, form.getStringExtra("url"));
        assertEquals("我要咨询", form.getStringExtra("title"));
    }
}
