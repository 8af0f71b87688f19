package com.xf.sccrj.ms.sdk.utils;

import java.io.File;

/**
 * Size and clean-up of a cache directory.
 */
public class CacheUtil {

    /**
     * Total size in bytes of the files under dir; 0 for a missing directory.
     */
    public static long getCacheSize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getCacheSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * Deletes everything under dir and keeps dir itself.
     */
    public static void clearCache(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    clearCache(file);
                }
                file.delete();
            }
        }
    }
}
