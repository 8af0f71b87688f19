/*
 * Checks the first start over two runs, and the decline path. startFromSplash builds the splash,
 * polls for the MainActivity1 intent it starts and builds that screen; each test then works the
 * latest dialog. Env.server() is called first in both tests.
 */
package com.calbedor.wsga;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.SplashActivity;
import com.calbedor.wsga.entity.ApiChannelResult;
import com.calbedor.wsga.entity.news.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static testsupport.Env.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, privacy consent, the main screen with its home feed and region drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void confirmOpensMainScreenWithFeedAndRegions_secondStartSkipsTheDialog() {
        Env.server();
        ActivityController<MainActivity1> main = startFromSplash();
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The main radio group holds four buttons.
        assertEquals(4, ((RadioGroup) main.get().findViewById(R.id.rg_group_main1)).getChildCount());
        RecyclerView drawer = main.get().findViewById(R.id.left_drawer);
        // The drawer fills later, so the test waits for all four entries.
        waitFor(() -> drawer.getAdapter() != null && drawer.getAdapter().getItemCount() == 4);
        // Entry 1 must be a channel item with that title; a different item type at that index
        // fails the cast.
        assertEquals("成都市", ((ApiChannelResult.ApiChannel) ((MultiTypeAdapter) drawer.getAdapter()).getItems().get(1)).getChannelTitle());
        // feedTitles joins the News titles one per line, so contains matches the whole title.
        waitFor(() -> feedTitles(main).contains("省公安厅召开全省公安工作会议"));

        // The first main screen is torn down before the second start. The shown-dialog count taken
        // here must not grow, so the consent dialog is not shown again.
        main.pause().stop().destroy();
        int dialogs = ShadowDialog.getShownDialogs().size();
        RecyclerView regions = startFromSplash().get().findViewById(R.id.left_drawer);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        waitFor(() -> regions.getAdapter() != null && regions.getAdapter().getItemCount() == 4);
    }

    @Test
    public void cancelClosesTheApp() {
        Env.server();
        ActivityController<MainActivity1> main = startFromSplash();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button's effect may be posted, so the looper runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().isFinishing());
    }

    /** Launches the splash and, once its timer has started the main screen, that screen. */
    private static ActivityController<MainActivity1> startFromSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the intent out.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each polled intent is consumed; starts of other activities are dropped, and polling
            // goes on.
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(MainActivity1.class.getName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        // The main screen is built from the intent the splash started, so any extras it carries
        // reach it.
        return Robolectric.buildActivity(MainActivity1.class, next[0]).setup();
    }

    private static String feedTitles(ActivityController<MainActivity1> main) {
        RecyclerView feed = main.get().findViewById(R.id.recyclerView);
        StringBuilder titles = new StringBuilder();
        if (feed != null && feed.getAdapter() != null) {
            for (Object item : (List<?>) ((MultiTypeAdapter) feed.getAdapter()).getItems()) {
                // Items of other types in the adapter are skipped.
                if (item instanceof News) titles.append(((News) item).getDocTitle()).append('\n');
            }
        }
        return titles.toString();
    }

}
