/*
 * Implements ReportService over the static config cast to ReportConfig. reportDevice copies the
 * request into a DataReportRequest, uploads it on a new thread through ReportUploadTask, waits for
 * the result by polling and maps it into a DeviceResult. collectLog sends a log URL to the
 * bug-track service and reads the "success" flag of its JSON answer.
 */
package device.report.upload;

import device.report.ReportChannel;
import device.report.ReportConfig;
import device.report.ReportUploadTask;
import device.report.model.DeviceRequest;
import device.report.model.DeviceResult;

import common.util.RetrofitClient;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient implements ReportService {

    public static ReportChannel config;
    public static ReportService instance;

    @Override
    public DeviceResult reportDevice(DeviceRequest request) throws InterruptedException {
        final DataReportRequest dataReportRequest = new DataReportRequest();
        dataReportRequest.os = request.os;
        dataReportRequest.rpcVersion = request.rpcVersion;
        dataReportRequest.bizType = "1";
        dataReportRequest.bizData = new HashMap<String,String>();
        dataReportRequest.bizData.put("apdid", request.apdid);
        dataReportRequest.bizData.put("apdidToken", request.apdidToken);
        dataReportRequest.bizData.put("umidToken", request.umidToken);
        dataReportRequest.bizData.put("dynamicKey", request.dynamicKey);
        dataReportRequest.deviceData = request.deviceData;
        ReportConfig reportConfig = (ReportConfig) ReportClient.config;
        DataReportResult reportResult;
        if (dataReportRequest == null) {
            reportResult = null;
        } else {
            // each call has a task of its own: without a report service it stays without a result
            ReportUploadTask task = new ReportUploadTask(reportConfig, dataReportRequest);
            if (reportConfig.reportService != null) {
                // The calling thread sleeps in 50 ms steps until the task's volatile result is
                // set, so reportDevice blocks its caller for up to the full wait; an interrupt
                // ends the wait with InterruptedException.
                new Thread(task).start();
                // polls for the upload thread's result, about 300 seconds at most
                for (int i = 300000; task.result == null && i >= 0; i -= 50) {
                    Thread.sleep(50L);
                }
            }
            // After a timeout the result can still be null, and the method then returns null; a
            // later answer from the upload thread is dropped.
            reportResult = task.result;
        }
        final DeviceResult deviceResult = new DeviceResult();

        if (reportResult != null) {

            deviceResult.success = reportResult.success;
            deviceResult.resultCode = reportResult.resultCode;

            Map<String, String> resultData = reportResult.resultData;
            if (resultData != null) {
                deviceResult.apdid = resultData.get("apdid");
                deviceResult.apdidToken = resultData.get("apdidToken");
                deviceResult.dynamicKey = resultData.get("dynamicKey");
                deviceResult.timeInterval = resultData.get("timeInterval");
                deviceResult.webrtcUrl = resultData.get("webrtcUrl");
                deviceResult.reserved = "";
                String drmSwitch = resultData.get("drmSwitch");
                // Read by position: "1,0" gives drmSwitch "1" from the first character and
                // drmSwitchFlag "0" from the third; a one- or two-character value sets only
                // drmSwitch.
                if (RetrofitClient.isNotEmpty(drmSwitch)) {
                    if (drmSwitch.length() > 0) {
                        deviceResult.drmSwitch = "" + drmSwitch.charAt(0);
                    }
                    if (drmSwitch.length() >= 3) {
                        deviceResult.drmSwitchFlag = "" + drmSwitch.charAt(2);
                    }
                }
                // Set only when the key is present; otherwise DeviceResult keeps its own value.
                if (resultData.containsKey("apse_degrade")) {
                    deviceResult.apseDegrade = resultData.get("apse_degrade");
                }
            }
        }
        // A failed upload still yields a DeviceResult with success false, because ReportUploadTask
        // turns any Throwable into a result; only a missing result gives null.
        return reportResult != null ? deviceResult : null;
    }

    @Override
    public boolean collectLog(String logOssUrl) throws JSONException {
        ReportConfig config = (ReportConfig) ReportClient.config;
        boolean isEmpty = RetrofitClient.isEmpty(logOssUrl);
        boolean success = false;
        // An empty URL or a missing bug-track service returns false without any call.
        if (!isEmpty) {
            if (config.bugTrackService != null) {
                String response = null;
                try {
                    response = config.bugTrackService.logCollect(RetrofitClient.buildLogRequest(logOssUrl));
                } catch (Throwable t) {
                }
                if (!RetrofitClient.isEmpty(response)) {
                    // get throws JSONException when "success" is missing, and the cast throws
                    // ClassCastException when it is not a boolean; both reach the caller.
                    success = (Boolean) new JSONObject(response).get("success");
                }
            }
        }
        return success;
    }
}
