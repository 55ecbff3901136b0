/*
 * Serializable so a list of terminals can travel in an intent extra, as ResultActivity reads it.
 * Fields are plain and public with getter and setter pairs. A terminal that has no MAC or name
 * simply keeps null there.
 */
package com.camera.pinhole.ui.shouye.bean;

import java.io.Serializable;

/**
 * A device found on the LAN. iscolor marks one that no vendor row names.
 */
public class TerminalBean implements Serializable {
    public String ip;
    public String mac;
    public String name;
    /**
     * Defaults to false, so a terminal counts as unflagged until this is set.
     */
    public boolean iscolor;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIscolor() {
        return iscolor;
    }

    public void setIscolor(boolean iscolor) {
        this.iscolor = iscolor;
    }
}
