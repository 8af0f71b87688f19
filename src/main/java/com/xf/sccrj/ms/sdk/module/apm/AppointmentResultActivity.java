/*
 * Supplies only a layout and a title to BaseTitleActivity and leaves onCreateView empty; the
 * result code and the two extra keys are public constants for other classes to use.
 */
package com.xf.sccrj.ms.sdk.module.apm;

import android.view.View;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;

public class AppointmentResultActivity extends BaseTitleActivity {
    public static final int RES_SHOOT = 7007;
    public static final String EXT_APPOINT_INFO = "EXT_APPOINT_INFO";
    public static final String EXT_APPOINT_CODE = "EXT_APPOINT_CODE";

    @Override
    protected int getContentView() {
        return R.layout.xf_activity_appointment_result;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_apmresult_title;
    }

    @Override
    protected void onCreateView(View view) {

    }
}
