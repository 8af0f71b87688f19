/*
 * Shows two buttons that ask the host, through IChangeFragment, to switch to page 1 or page 2. On
 * creation, check looks for a stored ID card number. When one is present, it runs a silent request
 * for appointments under that number. When none is present, it posts a runnable that opens a
 * ShootTipDialogFragment after 500 ms, and clicking that dialog only shows a toast.
 */
package com.xf.sccrj.ms.sdk.module.apm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseFragment;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.entity.AppyPersonBaseInfo;
import com.xf.sccrj.ms.sdk.module.common.ShootTipDialogFragment;
import com.xf.sccrj.ms.sdk.service.ExecGetApplyAppointByIdCode;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.communication.ResponseCollection;

public class AppointmentLicenseFragment extends BaseFragment {
    /**
     * Null until setIChangeFragment is called, and button clicks do nothing while it is null.
     */
    private IChangeFragment mIChangeFragment;

    private Button mButtonGuideAction;
    private Button mButtonReadLicense;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View view = layoutInflater.inflate(R.layout.xf_fragment_apmlicense, container, false);
        iniView(view);
        check();
        return view;
    }

    private void iniView(View view) {
        mButtonGuideAction = (Button) view.findViewById(R.id.xf_apmlicense_btn_guide);
        mButtonReadLicense = (Button) view.findViewById(R.id.xf_apmlicense_btn_license);

        mButtonGuideAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIChangeFragment != null) {
                    mIChangeFragment.change(1);
                }
            }
        });


        mButtonReadLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIChangeFragment != null) {
                    mIChangeFragment.change(2);
                }
            }
        });
    }

    public void setIChangeFragment(IChangeFragment IChange) {
        mIChangeFragment = IChange;
    }

    private void check() {
        final String userIdCardNumber = AppConfigSp.getInstance().getUserIdCardNumber();
        // Both null and an empty string count as no stored number.
        if (userIdCardNumber != null && !"".equals(userIdCardNumber)) {
            ExecGetApplyAppointByIdCode execGetApplyAppointByIdCode = new ExecGetApplyAppointByIdCode(userIdCardNumber);
            // Runs as a silent task, and its callbacks only pass through to the adapter and check
            // hasException, so the screen does not change.
            execSilentAysncTask(execGetApplyAppointByIdCode, new OnTaskExecuteListenerAdapter<ResponseCollection<AppyPersonBaseInfo>>() {
                @Override
                public void onSuccess(ResponseCollection<AppyPersonBaseInfo> appyPersonBaseInfoResponseCollection) {
                    super.onSuccess(appyPersonBaseInfoResponseCollection);
                    appyPersonBaseInfoResponseCollection.hasException();
                }

                @Override
                public void onNetworkError(ExecuteException e) {
                    super.onNetworkError(e);
                }
            });
        } else {
            // Uses BaseFragment's mHandler. When the runnable fires, getActivity() must still
            // return the host, or showing the dialog fails.
            mHandler.postDelayed(mRunnable, 500);
        }
    }

    /**
     * Created along with the fragment and posted only from check, when no ID card number is
     * stored.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            ShootTipDialogFragment shootTipDialogFragment = ShootTipDialogFragment.newInstance();
            shootTipDialogFragment.show(getActivity().getFragmentManager(), "appoint");
            shootTipDialogFragment.setClickLister(new ShootTipDialogFragment.ClickLister(){

                @Override
                public void onClick() {
                    toast("功能在开发中...");
                }
            });
        }
    };
}
