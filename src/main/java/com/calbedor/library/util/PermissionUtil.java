/*
 * Runs Android runtime permission requests through the AndPermission library and calls the
 * caller's OnGrantedAction once the requested permissions are held. The three public entry points
 * all pass a permission array to grantPermission. grantPermission builds one request chain. A
 * rationale dialog lets the user continue or cancel the request. A grant calls the action. A
 * denial of permissions the library reports as always denied offers a trip to system settings and
 * checks the permissions again on return. The Activity passed in is used both to build every
 * dialog and to run every permission check.
 */
package com.calbedor.library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calbedor.library.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.Setting;

import java.util.List;

public class PermissionUtil {


    /**
     * Asks for the whole storage permission group at once.
     */
    public static void grantStoragePermission(Activity ctx, OnGrantedAction action) {
        grantPermission(ctx, action, Permission.Group.STORAGE);
    }

    public static void grantLocationPermission(Activity ctx, OnGrantedAction action) {
        grantPermission(ctx, action, Permission.Group.LOCATION);
    }

    /**
     * Forwards whatever permission strings the caller gives, so the group or single permissions
     * asked for are up to the caller.
     */
    public static void grantSysLocationPermission(Activity ctx, OnGrantedAction action, String... permission) {
        grantPermission(ctx, action, permission);
    }

    /**
     * 请求权限
     */
    private static void grantPermission(Activity ctx, OnGrantedAction action, String... permissions) {
        // The chain is only configured until start() at the end sends the request; the rationale,
        // granted and denied callbacks each fire from the library at their own point.
        AndPermission.with(ctx).runtime().permission(
                permissions
        ).rationale(new Rationale<List<String>>() {
            @Override
            public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                // Turns permission constants into readable names and joins them one per line into
                // the rationale message.
                List<String> permissionNames = Permission.transformText(context, data);
                String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));
                // The dialog is built on the captured Activity rather than on the callback's
                // context, so it attaches to that Activity's window.
                new AlertDialog.Builder(ctx)
                        .setCancelable(true)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                // Dismissing the dialog by back or an outside touch cancels the
                                // request the same way the negative button does, so the request
                                // never stays pending.
                                executor.cancel();
                            }
                        })
                        .setTitle("权限申请")
                        .setMessage(message)
                        .setPositiveButton(context.getString(R.string.resume), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Continues the paused request, which shows the system prompt.
                                executor.execute();
                            }
                        })
                        .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                executor.cancel();
                            }
                        }).create().show();
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // An empty or null granted list does not call the action; the user sees a toast
                // instead.
                if (data != null && data.size() > 0) {
                    // 权限申请成功
                    action.onAction();
                } else {
                    ToastUtil.getInstance().showToast("权限获取失败，请检查手机设置");
                }

            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // Only permissions reported as always denied lead to the settings dialog; any
                // other denial ends with no callback and no message.
                if (AndPermission.hasAlwaysDeniedPermission(ctx, data)) {
                    // 打开权限设置页面
                    final List<String> permissionNames =
                            Permission.transformText(ctx, data);
                    String message = ctx.getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));
                    new AlertDialog.Builder(ctx)
                            .setCancelable(true)
                            .setTitle("权限申请")
                            .setMessage(message)
                            .setPositiveButton(ctx.getString(R.string.resume), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Opens the app's system settings page; onComeback fires when
                                    // the user returns from it.
                                    AndPermission.with(ctx)
                                            .runtime()
                                            .setting()
                                            .onComeback(new Setting.Action() {
                                                @Override
                                                public void onAction() {
                                                    // Runs on return from the settings screen; action
                                                    // runs only if the permissions are now granted.
                                                    if (AndPermission.hasPermissions(ctx, data.toArray(new String[0]))) {
                                                        action.onAction();
                                                    } else {
                                                        ToastUtil.getInstance().showToast("权限被禁止，程序无法正常执行，请到设置开启权限: " + TextUtils.join(",", permissionNames));
                                                    }
                                                }
                                            }).start();
                                }
                            })
                            .setNegativeButton(ctx.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Declining the settings trip only shows a toast naming the
                                    // blocked permissions; the action is not called.
                                    ToastUtil.getInstance().showToast("权限被禁止，程序无法正常执行，请到设置开启权限: " + TextUtils.join(",", permissionNames));
                                }
                            }).create().show();
                }
            }
        }).start();
    }

    /**
     * Callback with no arguments, called only after the requested permissions are held.
     */
    public interface OnGrantedAction {
        void onAction();
    }
}
