/*
 * Shows a progress dialog that cannot be cancelled, with one line of text, about 90% of the screen
 * wide. A message set before onCreate is kept and shown in onStart. Later messages update the
 * TextView directly on the main thread, or from other threads are posted to its handler.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;
import com.quaroren.os.JoyeEnvironment;
import com.quaroren.util.TaskUtils;

public class CredEvaluateCropProgressDialog extends FixedWidthDialog {
    private TextView tvMsg;
    private View pgView;


    private String message;

    public CredEvaluateCropProgressDialog(Context context) {
        super(context, R.style.dialogHalfTransparent);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.xf_credcam_crop_progress_message);
        pgView = findViewById(R.id.ccpm_rgr_view);
        tvMsg = (TextView) findViewById(R.id.ccpm_tv_message);

        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onStart() {
        // Shows any message stored before the views existed.
        showMessage();
        super.onStart();
    }


    public void showMessage(String str) {
        message = str;
        showMessage();
    }

    /**
     * tvMsg is used directly, so this needs onCreate to have run; size is in scaled pixels.
     */
    public void showMessage(String str, int size) {
        message = str;
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        showMessage();
    }

    /**
     * Behaves the same as showMessage(String); the text gets no separate error styling.
     */
    public void errMessage(String str) {
        message = str;
        showMessage();
    }

    private void showMessage() {
        // A null message leaves the current text unchanged. Before onCreate finds the view, the
        // message waits for onStart.
        if (null == message || null == tvMsg)
            return;
        if (TaskUtils.isMainThread()) {
            updateText(message);
        } else {
            // Without a handler the text is not posted but stays stored for a later showMessage or
            // onStart.
            Handler handler = tvMsg.getHandler();
            if (null != handler) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads message when it runs, so a newer message set in the meantime is
                        // the one shown.
                        updateText(message);
                    }
                });
            }
        }
    }

    /**
     * Overridable; every call from this class happens on the main thread.
     */
    protected void updateText(String text) {
        tvMsg.setText(text);
    }

    @Override
    protected void adjustWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // A 1080-pixel-wide screen gives a 972-pixel dialog, with height following the content.
        params.width = (int) (JoyeEnvironment.Instance.getScreenWidth() * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

}
