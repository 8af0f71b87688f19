/*
 * Shows a page of four buttons and forwards each click to the matching method of an
 * Item1ClickCallBack supplied by the owner. The callback is optional: clicks made while it is
 * unset or null are dropped. The listeners read the field at click time, so the owner may set the
 * callback before or after the view is created.
 */
package com.xf.sccrj.ms.sdk.module.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.xf.sccrj.ms.sdk.R;

public class XfControlItem1Fragment extends Fragment {

    /**
     * Plain factory; the fragment takes no arguments and keeps no state in a Bundle.
     */
    public static XfControlItem1Fragment newInstance() {
        return new XfControlItem1Fragment();
    }

    private Button mControlBtnShoot;
    private Button mControlBtnAppointment;
    private Button mControlBtnNavigate;
    private Button mControlBtnProgress;

    /**
     * Null until the owner calls setItem1ClickCallBack; every click listener checks it before
     * calling through.
     */
    private Item1ClickCallBack mItem1ClickCallBack;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last argument is false because the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.xf_control_vp_item1, container, false);
        mControlBtnShoot = (Button) view.findViewById(R.id.xf_control_btn_shoot);
        mControlBtnAppointment = (Button) view.findViewById(R.id.xf_control_btn_appointment);
        mControlBtnNavigate = (Button) view.findViewById(R.id.xf_control_btn_navigate);
        mControlBtnProgress = (Button) view.findViewById(R.id.xf_control_btn_progress);

        mControlBtnShoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem1ClickCallBack != null) {
                    mItem1ClickCallBack.onClickShoot();
                }
            }
        });

        mControlBtnAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem1ClickCallBack != null) {
                    mItem1ClickCallBack.onClickAppointment();
                }
            }
        });

        mControlBtnNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem1ClickCallBack != null) {
                    mItem1ClickCallBack.onClickNavigate();
                }
            }
        });

        mControlBtnProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem1ClickCallBack != null) {
                    mItem1ClickCallBack.onClickProgress();
                }
            }
        });

        return view;
    }

    /**
     * Replaces any earlier callback; passing null turns the buttons into no-ops.
     */
    public void setItem1ClickCallBack(Item1ClickCallBack item1ClickCallBack) {
        mItem1ClickCallBack = item1ClickCallBack;
    }

    /**
     * Implemented by the owner to react to the four buttons. The methods take no arguments, so the
     * owner learns only which button was pressed.
     */
    public interface Item1ClickCallBack {
        void onClickShoot();
        void onClickAppointment();
        void onClickNavigate();
        void onClickProgress();
    }

}
