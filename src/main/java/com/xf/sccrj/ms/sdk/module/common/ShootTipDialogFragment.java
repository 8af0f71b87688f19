package com.xf.sccrj.ms.sdk.module.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.xf.sccrj.ms.sdk.R;

/**
 * Tells the user that no certificate photo is on record yet, with one button to go and shoot it.
 * The button closes the dialog and calls the click listener.
 */
public class ShootTipDialogFragment extends DialogFragment {

    private ClickLister mClickLister;

    public static ShootTipDialogFragment newInstance() {
        return new ShootTipDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.xf_shoot_tip)
                .setPositiveButton(R.string.xf_shoot_tip_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mClickLister != null) {
                            mClickLister.onClick();
                        }
                    }
                })
                .create();
    }

    public void setClickLister(ClickLister clickLister) {
        mClickLister = clickLister;
    }

    public interface ClickLister {
        void onClick();
    }
}
