/*
 * Holds user settings and does cache housekeeping. Two boolean flags are stored through SpUtil.
 * The app's internal and external cache directories are counted or cleared on a new background
 * thread, and the result is posted back to the main thread through a Handler. Both cache tasks
 * read TRSApplication.app(). Their listeners run on the main thread, so they may update views
 * directly.
 */
package com.calbedor.library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calbedor.library.Const;
import com.calbedor.library.application.TRSApplication;

import java.io.File;
import java.util.Locale;

/**
 * 设置项：仅WiFi加载图片、推送、缓存
 */
public class SettingUtil {

    private static final String PUSH_RECEIVE = "PushReceive";

    public interface CountDirSizeListener {
        void onResult(long size);
    }

    public interface ClearCacheListener {
        void onResult();
    }

    public static boolean getOnlyWifiLoadImg(Context context) {
        // Off until the user turns it on.
        return SpUtil.getBoolean(context, Const.ONLY_WIFI_LOAD_IMG, false);
    }

    public static void setOnlyWifiLoadImg(Context context, boolean onlyWifi) {
        SpUtil.putBoolean(context, Const.ONLY_WIFI_LOAD_IMG, onlyWifi);
    }

    public static boolean getPushReceive(Context context) {
        // On until the user turns it off.
        return SpUtil.getBoolean(context, PUSH_RECEIVE, true);
    }

    public static void setPushReceive(Context context, boolean receive) {
        SpUtil.putBoolean(context, PUSH_RECEIVE, receive);
    }

    /**
     * Counts the app's cache directories off the main thread; the size comes back on it.
     */
    public static void countDirSizeTask(final CountDirSizeListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long size = 0;
                for (File dir : cacheDirs()) {
                    size += sizeOf(dir);
                }
                // Copied into a final local so the posted Runnable can capture it.
                final long total = size;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(total);
                    }
                });
            }
        }).start();
    }

    /**
     * Empties the app's cache directories off the main thread and reports on it.
     */
    public static void clearAppCache(final ClearCacheListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (File dir : cacheDirs()) {
                    // Only the children are deleted, so the cache directories themselves remain
                    // for later writes.
                    File[] children = dir.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            delete(child);
                        }
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult();
                    }
                });
            }
        }).start();
    }

    public static String formatFileSize(long size) {
        // Below 1 MiB the size shows as whole kilobytes, truncated: 1536 bytes gives 1kb and 1023
        // bytes gives 0kb.
        if (size < 1024 * 1024)
            return (size / 1024) + "kb";
        if (size < 1024L * 1024 * 1024)
            return String.format(Locale.CHINA, "%.2fM", size / 1024f / 1024f);
        return String.format(Locale.CHINA, "%.2fG", size / 1024f / 1024f / 1024f);
    }

    private static File[] cacheDirs() {
        Context app = TRSApplication.app();
        File external = app.getExternalCacheDir();
        // getExternalCacheDir gives null when shared storage is unavailable, and then only the
        // internal cache is used.
        return external == null ? new File[]{app.getCacheDir()} : new File[]{app.getCacheDir(), external};
    }

    private static long sizeOf(File file) {
        // A plain file counts its own length. A directory counts the sum of its children, and a
        // directory whose listing fails counts 0.
        if (file.isFile())
            return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children go first, because File.delete removes only empty directories.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
