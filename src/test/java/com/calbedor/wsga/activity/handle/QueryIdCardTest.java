/*
 * Drives the ID card progress screen with codes read from BusinessRoutes. A wrong captcha leaves
 * the send button usable. The right captcha starts the SMS countdown, and the query then shows the
 * result block.
 */
package com.calbedor.wsga.activity.handle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.wsga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BusinessRoutes;

import static testsupport.Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ID card progress: captcha, the SMS code with its countdown, the query and its result. */
@RunWith(RobolectricTestRunner.class)
public class QueryIdCardTest {

    @Test
    public void smsCodeThenProgress() {
        QueryIdCardActivity query = Steps.openTile("证照进度", QueryIdCardActivity.class);
        Button send = query.findViewById(R.id.btn_card_phone_done);
        set(query, R.id.et_card_phone, "13800138000");
        // A captcha code for license must exist before a wrong code is tried against it.
        waitFor(() -> BusinessRoutes.code("license") != null);
        set(query, R.id.et_card_code, "wrong");
        send.performClick();
        waitFor(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isClickable());

        // Tapping the image fetches a new captcha, which is awaited and then typed.
        query.findViewById(R.id.iv_verify_card).performClick();
        waitFor(() -> BusinessRoutes.code("license") != null);
        set(query, R.id.et_card_code, BusinessRoutes.code("license"));
        send.performClick();
        // The countdown starts at 59 on the button. The button stays unclickable, and an SMS code
        // now exists.
        waitFor(() -> send.getText().toString().equals("59"));
        assertTrue(!send.isClickable() && BusinessRoutes.code("sms") != null);

        set(query, R.id.et_card_name, "张伟");
        set(query, R.id.et_card_id_card, "510104199001011234");
        set(query, R.id.et_card_verify_phone, BusinessRoutes.code("sms"));
        // The query button is found by its text.
        Steps.find(query.getWindow().getDecorView(), "查询").performClick();
        waitFor(() -> query.findViewById(R.id.ll_card_result).getVisibility() == View.VISIBLE);
        assertEquals("受理状态：证件已制作完成，请到受理单位领取",
                ((TextView) query.findViewById(R.id.tv_card_state)).getText().toString());
    }

    private static void set(QueryIdCardActivity query, int id, String text) {
        ((EditText) query.findViewById(id)).setText(text);
    }
}
