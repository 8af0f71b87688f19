/*
 * Receives decoded QR text from the scanning base fragment. For a non-empty result it shows a
 * toast, returns the text to the host activity under RES_QR_STR with RESULT_OK, and finishes that
 * activity.
 */
package com.xf.sccrj.ms.sdk.module.express;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.quaroren.qrcode.ui.QrCodeSanFragment;

public class ScanFragment extends QrCodeSanFragment{

    public static final String RES_QR_STR = "RES_QR_STR";

    @Override
    public void handleDecode(String result) {

        // Null or empty results are ignored, so the scanner stays open.
        if (result != null && !"".equals(result)) {
            Toast.makeText(getActivity(), "扫描成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra(RES_QR_STR, result);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
