package com.xf.sccrj;

import android.app.Activity;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.module.ControlActivity;
import com.xf.sccrj.ms.sdk.module.ExpressActivity;
import com.xf.sccrj.ms.sdk.module.GuideActivity;
import com.xf.sccrj.ms.sdk.module.NavigateActivity;
import com.xf.sccrj.ms.sdk.module.ProgressActivity;
import com.xf.sccrj.ms.sdk.module.SelfCenterActivity;
import com.xf.sccrj.ms.sdk.module.apm.AppointmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {

    @Test
    public void controlCentreLogsTheUserInAndEachButtonOpensItsScreen() {
        ControlActivity control = Sdk.control("com.xf.scms.sdk.control");
        assertEquals(Sdk.USER_ID, AppConfigSp.getInstance().getMeiShanUserId());
        assertNotEquals(0, AppConfigSp.getInstance().getUserId());

        Object[][] buttons = {
                {R.id.xf_control_ibtn_guide, GuideActivity.class},
                {R.id.xf_control_img_center, SelfCenterActivity.class},
                {R.id.xf_control_btn_appointment, AppointmentActivity.class},
                {R.id.xf_control_btn_navigate, NavigateActivity.class},
                {R.id.xf_control_btn_progress, ProgressActivity.class},
                {R.id.xf_control_btn_express, ExpressActivity.class}};
        for (Object[] button : buttons) {
            Sdk.click(control, (Integer) button[0]);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) button[1];
            Sdk.started(control, screen);
        }
        for (int id : new int[]{R.id.xf_control_btn_shoot, R.id.xf_control_btn_endorsement,
                R.id.xf_control_btn_outside, R.id.xf_control_btn_wx}) {
            Sdk.click(control, id);
            assertEquals("功能在开发中...", Sdk.toast());
        }
    }

    @Test
    public void selfCenterActionGoesOnToTheSelfCentre() {
        Sdk.started(Sdk.control("com.xf.scms.sdk.selfcenter"), SelfCenterActivity.class);
    }
}
