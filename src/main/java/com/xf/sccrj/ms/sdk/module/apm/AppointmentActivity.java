package com.xf.sccrj.ms.sdk.module.apm;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;

/**
 * 出入境预约. Hosts the appointment steps as fragments: step 1 the licence page, step 2 the form.
 * The form's OK result (RES_APPOINTCODE, RES_PPLYPERSONINFO) is set on this activity by the form
 * fragment, which also finishes it.
 */
public class AppointmentActivity extends BaseTitleActivity implements IChangeFragment {

    @Override
    protected int getContentView() {
        return R.layout.xf_activity_appointment;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_apm_title;
    }

    @Override
    protected void onCreateView(View view) {
        if (getSupportFragmentManager().findFragmentById(R.id.xf_appointment_container) == null) {
            AppointmentLicenseFragment fragment = new AppointmentLicenseFragment();
            fragment.setIChangeFragment(this);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.xf_appointment_container, fragment).commit();
        }
    }

    /**
     * Step 2 opens the form over the licence page; step 1 goes back to the licence page.
     */
    @Override
    public void change(int step) {
        FragmentManager manager = getSupportFragmentManager();
        if (step == 2) {
            AppointmentFormFragment fragment = new AppointmentFormFragment();
            fragment.setIChangeFragment(this);
            manager.beginTransaction().replace(R.id.xf_appointment_container, fragment)
                    .addToBackStack(null).commit();
        } else {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
