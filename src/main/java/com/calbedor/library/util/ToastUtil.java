/*
 * Shows short toasts with the application context, so a toast can outlive the screen that asked
 * for it; call it from a thread with a Looper, normally the main one.
 */
package com.calbedor.library.util;

import android.widget.Toast;

import com.calbedor.library.application.TRSApplication;

/**
 * Toast工具类
 */
public class ToastUtil {

    private static final ToastUtil mInstance = new ToastUtil();

    public static ToastUtil getInstance() {
        return mInstance;
    }

    public void showToast(String text) {
        Toast.makeText(TRSApplication.app(), text, Toast.LENGTH_SHORT).show();
    }
}
