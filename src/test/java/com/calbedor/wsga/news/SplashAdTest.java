/*
 * Checks the splash ad flow against the stub server. The app reads the ad list and starts
 * ADDownloadService for the files; the test runs that service by hand and waits for the file and
 * for ADManager to choose an ad. The ad splash is then started from the launcher splash; a click
 * finishes it and opens the ad's page. A return after ten minutes in the background shows it again
 * and it ends by its countdown. The second test puts a video item straight into ADManager's
 * downloaded list and checks that the ad splash ends after the countdown too. ADManager's static
 * state carries over between tests, so its fields are set by reflection.
 */
package com.calbedor.wsga.news;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.SplashActivity;
import com.calbedor.wsga.activity.SplashActivity1;
import com.calbedor.wsga.activity.news.WebViewNormalActivity;
import com.calbedor.wsga.entity.ADPage;
import com.calbedor.wsga.service.ADDownloadService;
import com.calbedor.wsga.util.ADManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the ad list is fetched and its files downloaded; the ad splash shows one, counts down, opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Test
    public void adIsDownloaded_splashShowsItAndOpensItsPage_andShowsAgainAfterTenMinutesAway() {
        Env.server();
        Application app = RuntimeEnvironment.getApplication();
        // No screen of the app is started yet: the count of started screens is the process's, and earlier tests leave theirs open.
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(ADManager.class, "callbacks"), "count", 0);
        // One-element array, because the lambda cannot assign a local variable.
        Intent[] download = new Intent[1];
        Env.waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            // Other services may be started first; the loop drains them until the
            // ADDownloadService intent turns up.
            if (started != null && started.getComponent().getClassName().equals(ADDownloadService.class.getName())) download[0] = started;
            return download[0] != null;
        });
        // Robolectric does not run started services, so the service is built and given the start
        // command here.
        Robolectric.buildService(ADDownloadService.class, download[0]).create().startCommand(0, 1);
        // The file size of 1792 bytes shows that the download finished, and getNeedShowAD shows
        // that an ad was chosen.
        Env.waitFor(() -> new File(app.getExternalFilesDir(null), "ad_summer.png").length() == 1792 && ADManager.getNeedShowAD() != null);

        // Backdating the last show time makes the app's ten-minute check pass on the wall clock.
        tenMinutesPass();
        // Starting the launcher splash is what starts the ad splash; adSplash reads and shows that
        // intent.
        ActivityController<SplashActivity> launcher = Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<SplashActivity1> ad = adSplash();
        assertEquals(View.VISIBLE, ad.get().findViewById(R.id.iv_ad).getVisibility());
        ad.get().findViewById(R.id.layout_ad).performClick();
        assertTrue(ad.get().isFinishing());
        Intent page = Rig.started();
        assertEquals(WebViewNormalActivity.class.getName(), page.getComponent().getClassName());
        // The ad's link goes to the web page as the url extra.
        assertEquals("https://news.example/app/lmfl/tt/special/index.html", page.getStringExtra("url"));

        // The ad splash is closed and the launcher sent to the background, so the later start
        // counts as a return to the app.
        ad.pause().stop().destroy();
        launcher.pause().stop();
        tenMinutesPass();
        // Starts left over from before are cleared, so adSplash reads the start caused by the
        // return.
        shadowOf(app).clearNextStartedActivities();
        launcher.start();
        ActivityController<SplashActivity1> again = adSplash();
        // Running the main looper 3.5 seconds ahead lets the countdown end and finish the splash
        // without a click.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertTrue(again.get().isFinishing());
    }

    @Test
    public void videoAdSplashCountsDownAndEnds() {
        Env.server();
        Application app = RuntimeEnvironment.getApplication();
        // The app has read the ad list once it asks for the ad files.
        Env.waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            return started != null && started.getComponent().getClassName().equals(ADDownloadService.class.getName());
        });
        // The list is cleared and one video item added, so the splash shows that item without any
        // download.
        List<ADPage.ResponseBean.ADItem> downloaded = ReflectionHelpers.getStaticField(ADManager.class, "downloadedADList");
        downloaded.clear();
        downloaded.add(new Gson().fromJson("{\"url\": \"https://news.example/app/lmfl/tt/app/ad_summer.mp4\", \"isVideo\": \"true\","
                + " \"ad_url\": \"https://news.example/app/lmfl/tt/special/index.html\"}", ADPage.ResponseBean.ADItem.class));
        ActivityController<SplashActivity1> ad = Robolectric.buildActivity(SplashActivity1.class,
                new Intent(app, SplashActivity1.class).putExtra(SplashActivity1.KEY_SHOW_ONCE, true)).setup();
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertTrue(ad.get().isFinishing());
    }

    /** The ad splash the app started over its screen, shown. */
    private static ActivityController<SplashActivity1> adSplash() {
        // Rig.started waits for the next started intent, so this must follow the step that starts
        // the ad splash.
        Intent intent = Rig.started();
        assertEquals(SplashActivity1.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(SplashActivity1.KEY_SHOW_ONCE, false));
        return Robolectric.buildActivity(SplashActivity1.class, intent).setup();
    }

    /** The ad splash last showed ten minutes ago (the app reads the wall clock, which a test cannot move). */
    private static void tenMinutesPass() {
        // One millisecond more than ten minutes, so a strict greater-than check also passes.
        ReflectionHelpers.setStaticField(ADManager.class, "lastShowADTime", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(10) - 1);
    }
}
