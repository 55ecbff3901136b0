/*
 * Plain answer to a device report, with public mutable fields that are filled from outside.
 */
package device.report.model;

public class DeviceResult {
    public boolean success;
    public String resultCode;
    public String apdid;
    public String apdidToken;
    public String dynamicKey;
    public String timeInterval;
    public String webrtcUrl;
    public String reserved;
    public String drmSwitch;
    public String drmSwitchFlag;
    public String apseDegrade;

    @Override
    public String toString() {
        // Prints only success, resultCode, apdid and the three switch fields. The tokens, dynamic
        // key, interval, URL and reserved value are left out of the text.
        return "DeviceResult{success=" + success + ", resultCode=" + resultCode + ", apdid=" + apdid
                + ", drmSwitch=" + drmSwitch + ", drmSwitchFlag=" + drmSwitchFlag + ", apseDegrade=" + apseDegrade + "}";
    }
}
