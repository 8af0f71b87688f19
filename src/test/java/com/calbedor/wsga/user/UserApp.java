package com.calbedor.wsga.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.library.util.SpUtil;
import com.calbedor.wsga.Constant;
import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.SplashActivity1;
import com.calbedor.wsga.activity.user.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.UserRoutes;
import testsupport.Env;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.Env.waitFor;

/** What the user-centre tests share: the main screen on its Mine tab, the screens it starts, signing in. */
final class UserApp {

    private UserApp() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main screen (privacy and the permissions it asks for already agreed to) with its Mine tab chosen. */
    static ActivityController<MainActivity1> mineTab() {
        Env.server();
        SpUtil.putBoolean(app(), Constant.IS_CONFIRM_PRIVACY, true);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CAMERA);
        ActivityController<MainActivity1> main = Robolectric.buildActivity(MainActivity1.class).setup();
        ((RadioButton) main.get().findViewById(R.id.fourths)).performClick();
        waitFor(() -> main.get().findViewById(R.id.tv_user_names) != null);
        return main;
    }

    /** The next screen started, which must be of that type, set up. */
    static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = started();
        if (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The next intent started, passing over the ad splash that the app lays over any screen coming to the front. */
    static Intent started() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null && (next[0].getComponent() == null
                || !next[0].getComponent().getClassName().equals(SplashActivity1.class.getName())));
        return next[0];
    }

    /** Signs in on the login screen once its captcha shows, and waits for the screen to close. */
    static void signIn(LoginActivity login, String user, String password) {
        waitFor(() -> ((ImageView) login.findViewById(R.id.iv_verify)).getDrawable() != null);
        type(login, R.id.et_user, user);
        type(login, R.id.et_password, password);
        type(login, R.id.et_login_img_code, UserRoutes.captcha());
        login.findViewById(R.id.btn_sign_in_button).performClick();
        waitFor(login::isFinishing);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing that text (or, for a bare label, the row that holds it). */
    static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

}
