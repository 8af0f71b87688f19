/*
 * Drives the main screen's Mine tab through the UserApp helpers. Each test builds the screen with
 * mineTab, usually signs in through the login screen that the login entry starts, then clicks
 * entries and checks the intents they start against the stub server's accounts. Clicks run at
 * once, but server answers arrive later, so every check of shown text or toasts polls through
 * waitFor. The one field, main, is assigned by each test and torn down after it by close.
 */
package com.calbedor.wsga.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.library.rx.http.HttpUtil;
import com.calbedor.library.util.SpUtil;
import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.user.CollectActivity;
import com.calbedor.wsga.activity.user.LoginActivity;
import com.calbedor.wsga.activity.user.MyBusinessActivity;
import com.calbedor.wsga.activity.user.PersonInfoActivity;
import com.calbedor.wsga.activity.user.RegisterFirstActivity;
import com.calbedor.wsga.activity.user.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.UserRoutes;
import testsupport.Env;

import static com.calbedor.wsga.user.UserApp.*;
import static testsupport.Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: what each entry opens signed out and signed in, the avatar, the SDK's self centre. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Assigned by each test through mineTab; close tears down whatever it holds.
     */
    private ActivityController<MainActivity1> main;

    @After
    public void close() {
        // Runs the controller through the end of its lifecycle in the order pause, stop, destroy,
        // so the main screen does not stay alive into the next test.
        main.pause().stop().destroy();
    }

    /**
     * Clicks a view of the main screen and returns the class name of the next activity started.
     * started skips the ad splash and keeps polling until some other intent shows up.
     */
    private String click(int id) {
        main.get().findViewById(id).performClick();
        return started().getComponent().getClassName();
    }

    @Test
    public void signedOutEntriesAskForLogin() {
        main = mineTab();
        // Signed out, all four of these entries lead to the login screen, while register, collect
        // and settings open their own screens.
        for (int id : new int[]{R.id.ll_user_logins, R.id.ll_user_works, R.id.ll_user_advisorys, R.id.ll_user_entrys}) {
            assertEquals(LoginActivity.class.getName(), click(id));
        }
        assertEquals(RegisterFirstActivity.class.getName(), click(R.id.ic_user_regist));
        assertEquals(CollectActivity.class.getName(), click(R.id.ll_user_collects));
        assertEquals(SettingActivity.class.getName(), click(R.id.ll_user_setting_systems));
    }

    @Test
    public void signedInEntriesOpenBusinessConsultsInfoAndTheSelfCentre() {
        main = mineTab();
        main.get().findViewById(R.id.ll_user_logins).performClick();
        signIn(next(LoginActivity.class).get(), "zhangsan", "Zs123456");
        // The name shown is the one the stub server holds for this account. Waiting for it makes
        // sure the tab has refreshed as signed in before its entries are clicked.
        waitFor(() -> text(main.get(), R.id.tv_user_names).equals("张三"));

        main.get().findViewById(R.id.ll_user_works).performClick();
        // Both business entries open the same screen and are told apart by ITEM_TYPE: 0 for
        // business, 1 for consults. The default of -1 makes a missing extra fail the check.
        assertEquals(0, started().getIntExtra(MyBusinessActivity.ITEM_TYPE, -1));
        main.get().findViewById(R.id.ll_user_advisorys).performClick();
        assertEquals(1, started().getIntExtra(MyBusinessActivity.ITEM_TYPE, -1));
        assertEquals(PersonInfoActivity.class.getName(), click(R.id.ll_user_infos));
        main.get().findViewById(R.id.ll_user_entrys).performClick();
        // The self-centre entry starts an implicit intent by action, carrying the signed-in
        // account's id and phone as extras.
        Intent sdk = started();
        assertEquals("com.xf.scms.sdk.selfcenter", sdk.getAction());
        assertEquals("u1001", sdk.getStringExtra("userId"));
        assertEquals("13800138000", sdk.getStringExtra("userPhone"));
        // Under MATCH_DEFAULT_ONLY, resolveActivity matches only activities that declare the
        // default category, so this checks which activity the platform would pick for the action.
        assertEquals("com.xf.sccrj.ms.sdk.module.ControlActivity",
                app().getPackageManager().resolveActivity(sdk, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }

    @Test
    public void personInfoShowsTheSignedInUserMasked() {
        main = mineTab();
        main.get().findViewById(R.id.ll_user_logins).performClick();
        signIn(next(LoginActivity.class).get(), "zhangsan", "Zs123456");
        // Waits until the personal-info row is visible before clicking it, so the click lands on a
        // shown row.
        waitFor(() -> main.get().findViewById(R.id.ll_user_infos).getVisibility() == View.VISIBLE);
        main.get().findViewById(R.id.ll_user_infos).performClick();
        PersonInfoActivity info = next(PersonInfoActivity.class).get();
        waitFor(() -> text(info, R.id.tv_info_user_name).equals("zhangsan"));
        assertEquals("张三", text(info, R.id.tv_info_real_name));
        assertEquals("个人用户", text(info, R.id.tv_info_type));
        // Both numbers come back masked: the ID card keeps its first 12 characters followed by 6
        // stars, and the phone keeps its first 5 followed by 5 stars.
        assertEquals("510104198001******", text(info, R.id.tv_info_id_card));
        assertEquals("13800*****", text(info, R.id.tv_info_phone));
    }

    @Test
    public void pickedAvatarIsUploadedAndShown() throws Exception {
        main = mineTab();
        main.get().findViewById(R.id.ll_user_logins).performClick();
        signIn(next(LoginActivity.class).get(), "lisi2020", "Ls123456");
        waitFor(() -> text(main.get(), R.id.tv_user_names).equals("李四"));

        // Signed in, the login entry opens a bottom sheet; its gallery choice starts a pick for a
        // result rather than a plain activity.
        main.get().findViewById(R.id.ll_user_logins).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(app().getCacheDir(), "me.png");
        // An 80 by 80 RGB PNG is written to the cache directory and returned to the main screen as
        // the picked image, as a file Uri in an OK result.
        ImageIO.write(new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(main.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        waitFor(() -> "头像上传成功".equals(toast()));
        ImageView avatar = main.get().findViewById(R.id.iv_user_avatars);
        // The avatar only counts once it shows a bitmap 20 pixels wide. Showing the 80-pixel
        // picked file as it is would not pass.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 20);
        // The stored photo path ends in .png, and the sheet is closed once the upload is done.
        assertTrue(SpUtil.getString(app(), "userPhoto").endsWith(".png"));
        assertFalse(sheet.isShowing());
    }

    /** The user id comes to the SDK from the user-info refresh too, not only from the login screen. */
    @Test
    public void selfCentreGetsTheUserOfASessionRestoredByUserInfo() {
        // Signs in directly through HttpUtil before any screen exists. The captcha is fetched
        // first so that UserRoutes.captcha has a code to put in the login form.
        Env.server();
        HttpUtil http = HttpUtil.getInstance();
        // toBlocking().first() waits for each call to finish, so the captcha exists before the
        // form is built and the login is done before mineTab runs.
        http.downPic("https://www.portal.example/wsga/user/captcha").toBlocking().first();
        Map<String, String> form = new HashMap<>();
        form.put("username", "zhangsan");
        form.put("password", "Zs123456");
        form.put("captcha", UserRoutes.captcha());
        http.postString("https://www.portal.example/wsga/user/loginApp", form).toBlocking().first();

        main = mineTab();
        // No login screen is involved here. The name showing proves the tab picked up the session
        // through its user-info refresh.
        waitFor(() -> text(main.get(), R.id.tv_user_names).equals("张三"));
        main.get().findViewById(R.id.ll_user_entrys).performClick();
        assertEquals("u1001", started().getStringExtra("userId"));
    }
}
