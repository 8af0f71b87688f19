/*
 * Covers the settings screen opened from the Mine tab after signing in: two check boxes and the
 * font size are changed and must still hold when the screen is reopened, the cache is filled,
 * counted and cleared, and logout signs the tab out. open finds the for-result intent that the
 * main screen started and builds the settings screen from it, keeping the intent in opened. At the
 * end, that intent is used to hand the logout result back to the main screen by hand.
 */
package com.calbedor.wsga.user;

import android.support.design.widget.BottomSheetDialog;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.calbedor.library.rx.bus.RxBus;
import com.calbedor.library.util.SpUtil;
import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.user.LoginActivity;
import com.calbedor.wsga.activity.user.SettingActivity;
import com.calbedor.wsga.event.LoginEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import rx.Subscription;

import static com.calbedor.wsga.user.UserApp.*;
import static testsupport.Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the Mine tab: the two switches and the font size kept, the cache counted and cleared, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private ActivityController<MainActivity1> main;
    /**
     * Set by open to the settings screen's for-result intent and used at the end to return its
     * result to the main screen.
     */
    private ShadowActivity.IntentForResult opened;

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    /**
     * Passes over other for-result intents until it finds the settings screen, then builds that
     * screen from its intent. getNextStartedActivityForResult returns null once none are left, so
     * the click must have started settings.
     */
    private SettingActivity open() {
        main.get().findViewById(R.id.ll_user_setting_systems).performClick();
        do {
            opened = shadowOf(main.get()).getNextStartedActivityForResult();
        } while (!opened.intent.getComponent().getClassName().equals(SettingActivity.class.getName()));
        return Robolectric.buildActivity(SettingActivity.class, opened.intent).setup().get();
    }

    @Test
    public void switchesAndFontAreKept_cacheIsCleared_logoutSignsTheMineTabOut() throws Exception {
        main = mineTab();
        main.get().findViewById(R.id.ll_user_logins).performClick();
        signIn(next(LoginActivity.class).get(), "zhangsan", "Zs123456");
        waitFor(() -> text(main.get(), R.id.tv_user_names).equals("张三"));
        File cached = new File(app().getCacheDir(), "pictures.bin");
        // A 3 MiB file of zeros in the cache directory makes the cache size show in megabytes,
        // ending in M, until it is cleared.
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024]);

        SettingActivity setting = open();
        assertEquals("大", text(setting, R.id.tv_font_size));
        waitFor(() -> text(setting, R.id.tv_cache_size).endsWith("M"));
        setting.findViewById(R.id.cb_wifi).performClick();
        setting.findViewById(R.id.cb_push).performClick();
        clickText(setting, "字体大小");
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.font_select)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 10, 0));
        assertEquals("极小", text(setting, R.id.tv_font_size));
        clickText(setting, "清除缓存");
        waitFor(() -> "清理完毕".equals(toast()));
        // Clearing deletes the file written above and resets the shown size to 0kb.
        assertEquals("0kb", text(setting, R.id.tv_cache_size));
        assertFalse(cached.exists());
        setting.finish();

        boolean[] refreshed = new boolean[1];
        // The LoginEvent fires once the reopened screen's user-info refresh has answered. The
        // subscription is dropped before logout.
        Subscription told = RxBus.getDefault().toObserverable(LoginEvent.class).subscribe(event -> refreshed[0] = true);
        SettingActivity again = open();
        waitFor(() -> refreshed[0]); // its user-info refresh has answered (and cannot come after the logout)
        told.unsubscribe();
        // Reopened, the screen shows the toggled check boxes and the font kept from the first
        // visit.
        assertTrue(((CheckBox) again.findViewById(R.id.cb_wifi)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_push)).isChecked());
        assertEquals("极小", text(again, R.id.tv_font_size));
        again.findViewById(R.id.tv_login_out).performClick();
        waitFor(again::isFinishing);
        assertFalse(SpUtil.getBoolean(app(), "hasLogin"));
        // Logout finishes the screen and clears hasLogin. Its result code and intent are passed to
        // the main screen through receiveResult, after which the tab shows the signed-out prompt.
        shadowOf(main.get()).receiveResult(opened.intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        waitFor(() -> text(main.get(), R.id.tv_user_names).equals("点击登陆"));
    }
}
