/*
 * Shows a second page of four buttons and forwards each click to the matching method of an
 * Item2ClickCallBack set by the owner. The callback is optional: clicks made while it is unset or
 * null are dropped. The listeners read the field when a click happens, so the callback can be set
 * before or after onCreateView.
 */
package com.xf.sccrj.ms.sdk.module.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.xf.sccrj.ms.sdk.R;

public class XfControlItem2Fragment extends Fragment {

    /**
     * Plain factory; no arguments or saved state are attached to the fragment.
     */
    public static XfControlItem2Fragment newInstance() {
        return new XfControlItem2Fragment();
    }

    private Button mControlBtnEndorsement;
    private Button mControlBtnExpress;
    private Button mControlBtnOutside;
    private Button mControlBtnWx;

    /**
     * Null until setItem2ClickCallBack is called; each listener checks it before calling through.
     */
    private Item2ClickCallBack mItem2ClickCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attach set to false, leaving it to the container to add the view.
        View view = inflater.inflate(R.layout.xf_control_vp_item2, container, false);
        mControlBtnEndorsement = (Button) view.findViewById(R.id.xf_control_btn_endorsement);
        mControlBtnExpress = (Button) view.findViewById(R.id.xf_control_btn_express);
        mControlBtnOutside = (Button) view.findViewById(R.id.xf_control_btn_outside);
        mControlBtnWx = (Button) view.findViewById(R.id.xf_control_btn_wx);

        mControlBtnEndorsement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem2ClickCallBack != null) {
                    mItem2ClickCallBack.onClickEndorsement();
                }
            }
        });

        mControlBtnExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem2ClickCallBack != null) {
                    mItem2ClickCallBack.onClickExpress();
                }
            }
        });

        mControlBtnOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem2ClickCallBack != null) {
                    mItem2ClickCallBack.onClickOutside();
                }
            }
        });

        mControlBtnWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem2ClickCallBack != null) {
                    mItem2ClickCallBack.onClickWx();
                }
            }
        });

        return view;
    }

    /**
     * Replaces any earlier callback; null makes all four buttons do nothing.
     */
    public void setItem2ClickCallBack(Item2ClickCallBack item2ClickCallBack) {
        mItem2ClickCallBack = item2ClickCallBack;
    }

    /**
     * Implemented by the owner to handle the four buttons. No arguments are passed, so only the
     * identity of the pressed button reaches the owner.
     */
    public interface Item2ClickCallBack {
        void onClickEndorsement();

        void onClickExpress();

        void onClickOutside();

        void onClickWx();
    }
}
