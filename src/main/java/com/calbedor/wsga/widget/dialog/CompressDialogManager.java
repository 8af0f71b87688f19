/*
 * Shows one indeterminate, non-cancelable progress dialog during an upload and hides it again.
 */
package com.calbedor.wsga.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 上传图片时的“请稍候”等待框
 */
public class CompressDialogManager {

    private final Context mContext;
    private ProgressDialog mDialog;

    public CompressDialogManager(Context context) {
        mContext = context;
    }

    public void showPleaseDialog() {
        if (mContext == null) {
            return;
        }
        // The dialog is built on the first show and reused, so repeated shows bring back the same
        // dialog.
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setIndeterminate(true);
            mDialog.setCancelable(false);
            mDialog.setMessage("图片上传中，请稍候...");
        }
        mDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
