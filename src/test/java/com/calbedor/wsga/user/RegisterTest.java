/*
 * Walks through registration from the Mine tab: step one's account data, step two's phone and text
 * code, and step three's company data for enterprises. It then checks the login that follows.
 * firstSteps shares steps one and two, and the company flag on step one decides whether step two
 * ends the flow or leads to step three. The text code comes either from the stub server through
 * UserRoutes or, in the company case, as a built SMS broadcast that the app's receiver must copy
 * into the form. A third test checks the delayed validation of the ID-card field.
 */
package com.calbedor.wsga.user;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Telephony;

import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.user.LoginActivity;
import com.calbedor.wsga.activity.user.RegisterFirstActivity;
import com.calbedor.wsga.activity.user.RegisterSecondActivity;
import com.calbedor.wsga.activity.user.RegisterThirdActivity;
import com.calbedor.wsga.broad.SysReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import stubserver.UserRoutes;

import static com.calbedor.wsga.user.UserApp.*;
import static testsupport.Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Registration from the Mine tab: the three steps with the server's text code, then signing in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Assigned inside firstSteps or by the test itself, and torn down in close.
     */
    private ActivityController<MainActivity1> main;

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    /** Steps one and two for a new account; the code is asked for once the captcha shows. */
    private RegisterSecondActivity firstSteps(boolean company, String user, String realName, String idCard, String phone) {
        // Picks the enterprise or personal radio button and fills step one with a fixed password,
        // which later sign-ins reuse. On step two it grants SMS permissions, waits for the stub's
        // image captcha, types it with the phone, and asks for a text code. It returns once
        // UserRoutes holds a code for that phone.
        main = mineTab();
        main.get().findViewById(R.id.ic_user_regist).performClick();
        RegisterFirstActivity first = next(RegisterFirstActivity.class).get();
        first.findViewById(company ? R.id.rb_enterprise : R.id.rb_personage).performClick();
        type(first, R.id.et_user_name, user);
        type(first, R.id.et_real_name, realName);
        type(first, R.id.et_id_card, idCard);
        type(first, R.id.et_user_password, "Pw123456");
        first.findViewById(R.id.btn_register_next).performClick();
        RegisterSecondActivity second = next(RegisterSecondActivity.class).get();
        shadowOf(app()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        waitFor(() -> UserRoutes.captcha() != null);
        type(second, R.id.et_register_phone, phone);
        type(second, R.id.et_register_img_code, UserRoutes.captcha());
        second.findViewById(R.id.tv_validation_number).performClick();
        waitFor(() -> UserRoutes.smsCode(phone) != null);
        return second;
    }

    @Test
    public void companyRegistersInThreeStepsWithTheTextedCodeAndSignsIn() {
        RegisterSecondActivity second = firstSteps(true, "wangwu88", "王五", "510106198505051234", "13700137000");
        // A company has a third step, so step two's button reads next rather than done.
        assertEquals("下一步", text(second, R.id.btn_register_done));
        // Discards one started intent so that started below reaches the step-three screen.
        shadowOf(app()).getNextStartedActivity();
        // The code is only texted here, never typed. Step two must fill its code field from the
        // broadcast handed to SysReceiver.
        sms("您的注册验证码为" + UserRoutes.smsCode("13700137000") + "，五分钟内有效。");
        waitFor(() -> text(second, R.id.et_register_code).equals(UserRoutes.smsCode("13700137000")));
        second.findViewById(R.id.btn_register_done).performClick();

        RegisterThirdActivity third = next(RegisterThirdActivity.class).get();
        type(third, R.id.et_firmname, "示例科技有限公司");
        type(third, R.id.et_license, "91510100MA000000X1");
        type(third, R.id.et_ownername, "王五");
        third.findViewById(R.id.btn_register_done).performClick();
        waitFor(() -> "注册成功".equals(toast()));
        // After registering, the login screen opens; the new account signs in with the password
        // from step one and its real name appears on the Mine tab.
        signIn(next(LoginActivity.class).get(), "wangwu88", "Pw123456");
        waitFor(() -> text(main.get(), R.id.tv_user_names).equals("王五"));
    }

    @Test
    public void personRegistersOnStepTwo_aWrongTextCodeIsRefused() {
        RegisterSecondActivity second = firstSteps(false, "zhaoliu6", "赵六", "510107199107071234", "13600136000");
        // A person finishes on step two, so its button reads done.
        assertEquals("完成", text(second, R.id.btn_register_done));
        // A wrong code is refused with a toast, and then the code the stub server issued is
        // accepted.
        type(second, R.id.et_register_code, "000000");
        second.findViewById(R.id.btn_register_done).performClick();
        waitFor(() -> "短信验证码错误".equals(toast()));

        type(second, R.id.et_register_code, UserRoutes.smsCode("13600136000"));
        second.findViewById(R.id.btn_register_done).performClick();
        waitFor(() -> "注册成功".equals(toast()));
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking the flags checks that CLEAR_TOP is set, while allowing other flags to be set
        // too.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** The ID card is checked once typing stops: a valid 15-digit number passes, as it does on submit. */
    @Test
    public void aValid15DigitIdCardTypedInIsNotFlagged() {
        main = mineTab();
        main.get().findViewById(R.id.ic_user_regist).performClick();
        RegisterFirstActivity first = next(RegisterFirstActivity.class).get();
        // The toast count is taken after the screen opens, so only toasts caused by the typing
        // below can change it.
        int shown = ShadowToast.shownToastCount();
        type(first, R.id.et_id_card, "510106850505123");
        long typed = System.currentTimeMillis();
        // Waits just over three seconds of wall time so that the check after typing stops has run.
        // A valid 15-digit number must add no toast.
        waitFor(() -> System.currentTimeMillis() - typed > 3000);
        assertEquals(shown, ShadowToast.shownToastCount());

        // One digit shorter, the number is flagged with the invalid-ID toast after the same delay.
        type(first, R.id.et_id_card, "51010685050512");
        waitFor(() -> "请输入合法身份证号".equals(toast()));
    }

    /** An incoming text as the system hands it to the receiver declared for it: one GSM deliver PDU, UCS-2. */
    private static void sms(String body) {
        // Encodes the body as big-endian UTF-16 and writes its byte count as the last header byte.
        // write keeps only the low eight bits, so the body must stay within 255 bytes, which is
        // 127 characters.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        int[] head = {0x00, 0x04, 0x08, 0x81, 0x01, 0x96, 0x00, 0x00, 0x00, 0x08, 0x42, 0x60, 0x11, 0x21, 0x43, 0x00, 0x00, text.length};
        for (int b : head) pdu.write(b);
        pdu.write(text, 0, text.length);
        // Addresses the broadcast to SysReceiver by component, with the PDU array under "pdus" and
        // the format "3gpp", the extras a received text is read from.
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .setComponent(new ComponentName(app(), SysReceiver.class))
                .putExtra("pdus", new Object[]{pdu.toByteArray()})
                .putExtra("format", "3gpp");
        app().sendBroadcast(intent);
    }
}
