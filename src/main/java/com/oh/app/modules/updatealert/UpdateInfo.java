/*
 * Holds the version code, version name and APK download link of an update. The two text getters
 * return an empty string in place of null.
 */
package com.oh.app.modules.updatealert;

// The update description served by the update-check address, read with Gson.
public final class UpdateInfo {
    private int versionCode;
    private String versionName;
    private String apkDownloadUrl;

    /**
     * With no arguments, the version code is 0 and both texts are empty strings.
     */
    public UpdateInfo() {
        this(0, "", "");
    }

    public UpdateInfo(int versionCode, String versionName, String apkDownloadUrl) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkDownloadUrl = apkDownloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName == null ? "" : versionName;
    }

    public String getApkDownloadUrl() {
        return apkDownloadUrl == null ? "" : apkDownloadUrl;
    }
}
