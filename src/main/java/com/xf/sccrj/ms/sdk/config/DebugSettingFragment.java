package com.xf.sccrj.ms.sdk.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.xf.sccrj.ms.sdk.R;

/**
 * Debug panel shown when a debug build is shaken. Its dismissal is reported to the listener so the
 * host can show it again later.
 */
public class DebugSettingFragment extends DialogFragment {

    private DismissListener mDismissListener;

    public static DebugSettingFragment newInstance() {
        return new DebugSettingFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.xf_debug_setting).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }
}
