/*
 * Dialog that sets its window to 70% of the screen width with wrap-content height each time it is
 * attached. Every constructor installs a proxy as the real dismiss listener. setOnDismissListener
 * only changes which listener the proxy forwards to. After forwarding, the proxy calls
 * onDiolagDismiss, which by default clears the dialog's dismiss listener.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.quaroren.os.JoyeEnvironment;

/**
 *固定宽度的对话框模板（70%屏幕宽度）
 */
public class FixedWidthDialog extends Dialog {

    public FixedWidthDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public FixedWidthDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public FixedWidthDialog(Context context) {
        super(context);
        init();
    }

    private DismissListenerProxy listener;

    /**
     * Must go through super, because the override below only stores into the proxy.
     */
    private void init() {
        listener = new DismissListenerProxy();
        super.setOnDismissListener(listener);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // Leaves the proxy in place; passing null just stops forwarding.
        this.listener.other = listener;
    }

    class DismissListenerProxy implements DialogInterface.OnDismissListener {
        OnDismissListener other;

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (other != null) {
                other.onDismiss(dialog);
            }
            onDiolagDismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        adjustWidth();
        super.onAttachedToWindow();
    }

    /**
     * Screen width times 0.7, truncated: a width of 1080 gives 756. Subclasses may override this
     * to size the dialog another way.
     */
    protected void adjustWidth() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (JoyeEnvironment.Instance.getScreenWidth() * (7 / (double) 10)); // 宽度设置为屏幕的70%
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    /**
     * Hook run after every forwarded dismiss; subclasses may override it.
     */
    protected void onDiolagDismiss() {
        super.setOnDismissListener(null);
    }

}
