/*
 * Resets a password through FoundPasswordActivity, reached from the login screen opened on the
 * Mine tab. UserApp's helpers do the typing, clicking, toast reading and sign-in, and UserRoutes
 * gives the SMS code the stub server issued. The test goes through an unknown user, a sent code, a
 * wrong code and the right code, then signs in with the new password. The main activity is kept in
 * a field so the @After method can tear it down.
 */
package com.calbedor.wsga.user;

import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.user.FoundPasswordActivity;
import com.calbedor.wsga.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.UserRoutes;

import static com.calbedor.wsga.user.UserApp.*;
import static testsupport.Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Password reset from the login screen: the code to the account's phone, the server's answer codes, the new password. */
@RunWith(RobolectricTestRunner.class)
public class FoundPasswordTest {

    private ActivityController<MainActivity1> main;

    @After
    public void close() {
        // The activity runs to destroy so that a later test finds nothing still attached.
        main.pause().stop().destroy();
    }

    @Test
    public void codeToTheBoundPhoneResetsThePassword_wrongCodeAndUnknownUserAreTold() {
        main = mineTab();
        main.get().findViewById(R.id.ll_user_logins).performClick();
        clickText(next(LoginActivity.class).get(), "忘记密码？");
        FoundPasswordActivity found = next(FoundPasswordActivity.class).get();
        type(found, R.id.et_found_phone, "13500135000");
        // An ID card number with an added X does not match the account, so the server answers that
        // the user does not exist.
        type(found, R.id.et_found_id_card, "510108198808081234X");
        found.findViewById(R.id.btn_found_code).performClick();
        waitFor(() -> "该用户不存在".equals(toast()));

        type(found, R.id.et_found_id_card, "510108198808081234");
        found.findViewById(R.id.btn_found_code).performClick();
        waitFor(() -> "短信验证码发送成功".equals(toast()));
        // After a code is sent the code button is no longer clickable, so it cannot be pressed
        // again at once.
        assertFalse(found.findViewById(R.id.btn_found_code).isClickable());
        type(found, R.id.et_found_password, "Nw654321");
        // A wrong code is refused by the server and keeps the screen open.
        type(found, R.id.et_found_valid_code, "000000");
        clickText(found, "确定");
        waitFor(() -> "验证码错误".equals(toast()));

        // The stub server makes the code per phone, so it is read back for the number typed above.
        type(found, R.id.et_found_valid_code, UserRoutes.smsCode("13500135000"));
        clickText(found, "确定");
        waitFor(() -> "修改成功".equals(toast()) && found.isFinishing());
        main.get().findViewById(R.id.ll_user_logins).performClick();
        // Signing in with the new password and seeing the user's name on the Mine tab shows the
        // reset took effect.
        signIn(next(LoginActivity.class).get(), "zhoujiu9", "Nw654321");
        waitFor(() -> text(main.get(), R.id.tv_user_names).equals("周九"));
    }
}
