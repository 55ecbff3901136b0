package com.camera.pinhole.ui.start.bean;

/**
 * A server switch: its name (a preference key such as SHOPPING_MALL) and status, 1 for on.
 */
public class OptionsListBean {
    public String name;
    public int status;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
