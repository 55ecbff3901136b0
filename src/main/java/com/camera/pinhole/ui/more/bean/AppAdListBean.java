/*
 * Plain data for one advertised app: its display name, icon URL and package download URL, each
 * read through a getter.
 */
package com.camera.pinhole.ui.more.bean;

public class AppAdListBean {
    public String appName;
    public String appIconUrl;
    public String apkUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
