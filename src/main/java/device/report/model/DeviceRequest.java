/*
 * Mutable payload for a device report: OS, RPC version, identifier tokens, a dynamic key and a
 * string map of device data.
 */
package device.report.model;

import java.util.Map;

public class DeviceRequest {
    public String os;
    public String rpcVersion;
    public String apdid;
    public String apdidToken;
    public String umidToken;
    public String dynamicKey;
    public Map<String, String> deviceData;
}
