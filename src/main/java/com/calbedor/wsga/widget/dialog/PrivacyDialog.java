/*
 * Builds and shows a consent dialog that can only be left through its two buttons, each of which
 * reports the choice to a listener.
 */
package com.calbedor.wsga.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 隐私政策对话框：同意后才继续启动，不同意则关闭。不可取消，只能点按钮离开。
 */
public class PrivacyDialog {

    /**
     * onConfirm follows the agree button and onCancel the decline button; nothing else calls them.
     */
    public interface onPrivacyDialogDismiss {
        void onConfirm();

        void onCancel();
    }

    /**
     * The dialog is already showing when it is returned. listener must be non-null, as either
     * button press calls it after AlertDialog closes itself.
     */
    public AlertDialog createDialog(Activity activity, final onPrivacyDialogDismiss listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("感谢您的信任与使用！我们依法保护您的个人信息。为向您提供新闻资讯、在线办事、定位切换区域等服务，"
                        + "我们会在您同意后收集和使用必要的信息，如设备信息、位置信息和您主动填写的资料。"
                        + "请您仔细阅读《用户协议》和《隐私政策》，点击“同意”即表示您已阅读并同意全部内容。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
