/*
 * Robolectric test that, starting from the control screen, opens each of four web screens in turn
 * by clicking its button and checks the URL its WebView loaded last. It then presses back twice
 * against a two-entry page history: the first press must step back in the page and leave the
 * screen open, and the second must close it. Afterwards it idles the main looper until user info
 * has been stored.
 */
package com.xf.sccrj;

import android.app.Activity;
import android.webkit.WebView;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.module.ControlActivity;
import com.xf.sccrj.ms.sdk.module.GuideActivity;
import com.xf.sccrj.ms.sdk.module.NavigateActivity;
import com.xf.sccrj.ms.sdk.module.ProgressActivity;
import com.xf.sccrj.ms.sdk.module.SelfCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void webScreensLoadTheirPagesAndWalkBackThroughTheirHistory() {
        ControlActivity control = Sdk.control("com.xf.scms.sdk.control");
        // Each row is a button id on the control screen, the activity that click must start, and
        // the URL that activity's WebView must have loaded last.
        Object[][] screens = {
                {R.id.xf_control_ibtn_guide, GuideActivity.class, "https://portal.example/mscrj/h5/pages/guide_vue.html"},
                {R.id.xf_control_btn_navigate, NavigateActivity.class, "https://web.portal.example/mscrj/h5/pages/navigator.html"},
                {R.id.xf_control_btn_progress, ProgressActivity.class, "https://h5.example/mscrj/h5/pages/progress.html"},
                {R.id.xf_control_img_center, SelfCenterActivity.class, "https://h5.example/mscrj/h5/pages/ucenter_vue.html"}};
        // The same control activity is clicked for every row, so each screen is started from it in
        // turn.
        for (Object[] screen : screens) {
            Sdk.click(control, (Integer) screen[0]);
            // The cast is unchecked because the rows are plain Object arrays.
            @SuppressWarnings("unchecked")
            Activity activity = Sdk.next(control, (Class<? extends Activity>) screen[1]);
            WebView webView = Sdk.webView(activity.getWindow().getDecorView());
            ShadowWebView web = shadowOf(webView);
            assertEquals(screen[2], web.getLastLoadedUrl());

            // Two history entries allow exactly one step back, so the page can go back only on the
            // first press.
            web.pushEntryToHistory((String) screen[2]);
            web.pushEntryToHistory(screen[2] + "#next");
            Sdk.pressBack(activity);
            // One goBack call with the activity still open shows the first press was spent on page
            // history, not on closing the screen.
            assertEquals(1, web.getGoBackInvocations());
            assertFalse(activity.isFinishing());
            Sdk.pressBack(activity);
            assertTrue(activity.isFinishing());
        }
        // the self centre also fetches the user's info and keeps it
        Env.waitUntil(() -> AppConfigSp.getInstance().getUserInfo() != null);
    }
}
