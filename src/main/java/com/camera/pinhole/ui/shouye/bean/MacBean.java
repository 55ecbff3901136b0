package com.camera.pinhole.ui.shouye.bean;

/**
 * A vendor row: the first three MAC groups without colons, and the company.
 */
public class MacBean {
    public String macStart;
    public String macCompany;

    public String getMacStart() {
        return macStart;
    }

    public String getMacCompany() {
        return macCompany;
    }
}
