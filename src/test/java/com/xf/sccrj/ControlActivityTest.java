/*
 * Tests the control centre as Sdk.control opens it. The ids handed in must end up stored as the
 * logged-in user, four buttons must answer only with a toast, and the self-centre action must lead
 * on to SelfCenterActivity.
 */
package com.xf.sccrj;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.module.ControlActivity;
import com.xf.sccrj.ms.sdk.module.SelfCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {

    @Test
    public void controlCentreLogsTheUserInAndUnfinishedButtonsSaySo() {
        ControlActivity control = Sdk.control("com.xf.scms.sdk.control");
        // Sdk.control passes USER_ID as the "userId" extra, so it must come back as the stored
        // user id.
        assertEquals(Sdk.USER_ID, AppConfigSp.getInstance().getMeiShanUserId());
        // A non-zero numeric id shows that the login answer was saved as well.
        assertNotEquals(0, AppConfigSp.getInstance().getUserId());

        // the other buttons open their screens in WebScreensTest, AppointmentTest and ExpressTest
        for (int id : new int[]{R.id.xf_control_btn_shoot, R.id.xf_control_btn_endorsement,
                R.id.xf_control_btn_outside, R.id.xf_control_btn_wx}) {
            // Sdk.click resets the toasts first, so the toast read next comes from this click
            // alone.
            Sdk.click(control, id);
            assertEquals("功能在开发中...", Sdk.toast());
        }
    }

    @Test
    public void selfCenterActionGoesOnToTheSelfCentre() {
        Sdk.started(Sdk.control("com.xf.scms.sdk.selfcenter"), SelfCenterActivity.class);
    }
}
