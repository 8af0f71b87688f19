/*
 * Checks sign-in through LoginActivity, reached from the Mine tab of MainActivity1 or from the
 * older PersonalCenterActivity. A good sign-in stores hasLogin and userId in shared preferences
 * and puts the user's name on the screen that opened the login. The refusal test walks the checks
 * in the order the screen makes them: empty fields, empty captcha, wrong captcha, wrong password.
 * The main activity is kept in a field and torn down after each test.
 */
package com.calbedor.wsga.user;

import com.calbedor.library.util.SpUtil;
import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.user.LoginActivity;
import com.calbedor.wsga.activity.user.PersonalCenterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.UserRoutes;

import static com.calbedor.wsga.user.UserApp.*;
import static testsupport.Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login from the Mine tab: captcha, the required fields, the server's refusal, the signed-in Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ActivityController<MainActivity1> main;

    @After
    public void close() {
        // The activity is taken to destroy so that it does not stay alive past this test.
        main.pause().stop().destroy();
    }

    @Test
    public void signInShowsTheUserOnTheMineTab() {
        main = mineTab();
        // Before sign-in the name field shows the login prompt.
        assertEquals("点击登陆", text(main.get(), R.id.tv_user_names));
        main.get().findViewById(R.id.ll_user_logins).performClick();
        signIn(next(LoginActivity.class).get(), "zhangsan", "Zs123456");

        // Sign-in stores its state in shared preferences, read back here from the same keys.
        assertTrue(SpUtil.getBoolean(app(), "hasLogin"));
        assertEquals("u1001", SpUtil.getString(app(), "userId"));
        waitFor(() -> text(main.get(), R.id.tv_user_names).equals("张三"));
    }

    /** The older personal centre (nothing in the app opens it now) names the user by the key the sign-in stores. */
    @Test
    public void personalCentreNamesTheUserSignedInFromIt() {
        main = mineTab();
        // The centre is built directly, as nothing in the app starts it.
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        centre.findViewById(R.id.ll_user_login).performClick();
        signIn(next(LoginActivity.class).get(), "zhangsan", "Zs123456");
        // This screen shows the login name and not the display name shown on the Mine tab.
        waitFor(() -> text(centre, R.id.tv_user_name).equals("zhangsan"));
    }

    @Test
    public void eachMissingFieldAndAWrongPasswordAreRefused() {
        main = mineTab();
        main.get().findViewById(R.id.ll_user_logins).performClick();
        LoginActivity login = next(LoginActivity.class).get();
        // With both fields empty the screen refuses at once with a toast and sends no request.
        login.findViewById(R.id.btn_sign_in_button).performClick();
        assertEquals("用户名或密码不能为空", toast());
        type(login, R.id.et_user, "zhangsan");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_sign_in_button).performClick();
        // The captcha is checked locally only after user name and password are filled.
        assertEquals("验证码不能为空", toast());

        type(login, R.id.et_login_img_code, "0000");
        login.findViewById(R.id.btn_sign_in_button).performClick();
        // The captcha is checked by the server, so the toast is awaited.
        waitFor(() -> "验证码错误".equals(toast()));
        // UserRoutes.captcha gives the value the stub server expects, so only the wrong password
        // remains.
        type(login, R.id.et_login_img_code, UserRoutes.captcha());
        login.findViewById(R.id.btn_sign_in_button).performClick();
        waitFor(() -> "用户名或密码错误".equals(toast()));
        // After the refusal the login screen stays open and the sign-in flag stays unset.
        assertFalse(login.isFinishing());
        assertFalse(SpUtil.getBoolean(app(), "hasLogin"));
    }
}
