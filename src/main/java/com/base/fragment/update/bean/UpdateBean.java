/*
 * Data holder for the app/version response: server version code, release notes and APK download
 * address, with versionCode readable but not settable.
 */
package com.base.fragment.update.bean;

public class UpdateBean {
    public int versionCode;
    public String versionDescribe;
    public String apkUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionDescribe() {
        return versionDescribe;
    }

    public void setVersionDescribe(String versionDescribe) {
        this.versionDescribe = versionDescribe;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
