/*
 * Holds one release's details behind getters. Nothing here sets the fields, so any value left
 * unset is null, or 0 for isForce.
 */
package com.calbedor.library.upgrade;

/**
 * 版本信息
 */
public class UpgradeInfo {

    private String version;
    /**
     * 1 强制更新
     */
    private int isForce;
    private String title;
    private String fsize;
    private String ptime;
    private String changelog;
    private String installUrl;

    public String getVersion() {
        return version;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getTitle() {
        return title;
    }

    public String getFsize() {
        return fsize;
    }

    public String getPtime() {
        return ptime;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getInstallUrl() {
        return installUrl;
    }
}
