/*
 * Plain data for one video entry: its title, media URL and the URL of its first-screen image, each
 * read through a getter.
 */
package com.camera.pinhole.ui.shouye.bean;

public class ExpressionBean {
    public String mediaTitle;
    public String mediaUrl;
    public String firstScreenUrl;

    public String getMediaTitle() {
        return mediaTitle;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getFirstScreenUrl() {
        return firstScreenUrl;
    }
}
