package com.calbedor.wsga.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.library.util.SpUtil;
import com.calbedor.wsga.Constant;
import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.user.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.UserRoutes;
import testsupport.Env;

import static org.robolectric.Shadows.shadowOf;

/** What the user-centre tests share: the main screen on its Mine tab, the screens it starts, signing in. */
final class UserApp {

    private UserApp() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main screen (privacy already agreed) with its Mine tab chosen. */
    static ActivityController<MainActivity1> mineTab() {
        Env.server();
        SpUtil.putBoolean(app(), Constant.IS_CONFIRM_PRIVACY, true);
        ActivityController<MainActivity1> main = Robolectric.buildActivity(MainActivity1.class).setup();
        ((RadioButton) main.get().findViewById(R.id.fourths)).performClick();
        waitFor(() -> main.get().findViewById(R.id.tv_user_names) != null);
        return main;
    }

    /** The next screen started, which must be of that type, set up. */
    static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = started();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The next intent started. */
    static Intent started() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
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

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets time pass on the main thread until the condition holds. */
    static void waitFor(Callable<Boolean> condition) {
        Env.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }
}
