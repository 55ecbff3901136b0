/*
 * Two calls: reportDevice may throw InterruptedException, and collectLog takes a log URL, returns
 * a boolean and may throw JSONException.
 */
package device.report.upload;

import device.report.model.DeviceRequest;
import device.report.model.DeviceResult;

import org.json.JSONException;

public interface ReportService {
    DeviceResult reportDevice(DeviceRequest request) throws InterruptedException;

    boolean collectLog(String logOssUrl) throws JSONException;
}
