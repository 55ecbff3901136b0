/*
 * Tests ReportClient against fake services installed through its static config, a ReportConfig
 * built from a data-report function and a log-collect function. The first test checks the request
 * built from a DeviceRequest and how the answer's result data is mapped onto DeviceResult, and
 * that a config with no report service gives null. The second checks that an exception from the
 * service becomes success false with the error text. The third checks that collectLog follows the
 * success flag in the log service's JSON answer.
 */
package device.report.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import device.report.ReportConfig;
import device.report.model.DeviceRequest;
import device.report.model.DeviceResult;

import java.util.HashMap;

import org.junit.Test;

public class ReportClientTest {
    /**
     * Holds the last request the fake service received, so the test can check what ReportClient
     * built.
     */
    DataReportRequest sent;

    static DeviceRequest request() {
        DeviceRequest request = new DeviceRequest();
        request.os = "android";
        request.apdid = "apdid-1";
        request.dynamicKey = "key-1";
        return request;
    }

    @Test
    public void reportMapsTheServiceAnswer() throws Exception {
        ReportClient.config = new ReportConfig(request -> {
            sent = request;
            DataReportResult result = new DataReportResult();
            result.success = true;
            result.resultCode = "SUCCESS";
            result.resultData = new HashMap<>();
            result.resultData.put("apdid", request.bizData.get("apdid"));
            // The value "1,0" is split on its comma: the first part goes to drmSwitch and the
            // second to drmSwitchFlag, as the asserts below expect.
            result.resultData.put("drmSwitch", "1,0");
            result.resultData.put("apse_degrade", "1");
            return result;
        }, null);
        DeviceResult result = new ReportClient().reportDevice(request());
        assertEquals("1", sent.bizType);
        assertEquals("key-1", sent.bizData.get("dynamicKey"));
        assertTrue(result.success);
        assertEquals("apdid-1", result.apdid);
        assertEquals("1", result.drmSwitch);
        assertEquals("0", result.drmSwitchFlag);
        assertEquals("1", result.apseDegrade);
        ReportClient.config = new ReportConfig(null, null);
        assertNull(new ReportClient().reportDevice(request()));
    }

    @Test
    public void aThrowingServiceGivesSuccessFalseWithTheError() throws Exception {
        ReportClient.config = new ReportConfig(request -> {
            throw new IllegalStateException("service down");
        }, null);
        DeviceResult result = new ReportClient().reportDevice(request());
        assertFalse(result.success);
        assertTrue(result.resultCode.startsWith("static data rpc upload error"));
        assertTrue(result.resultCode.contains("service down"));
    }

    @Test
    public void collectLogAnswersTheLogServiceSuccessFlag() throws Exception {
        // The fake succeeds only when the request JSON carries logOssUrl for the first URL, with
        // each slash written as \/. So the second URL and the empty one both get success false.
        ReportClient.config = new ReportConfig(null, log -> log.contains("\"logOssUrl\":\"https:\\/\\/logs.example\\/1\"") ? "{\"success\":true}" : "{\"success\":false}");
        assertTrue(new ReportClient().collectLog("https://logs.example/1"));
        assertFalse(new ReportClient().collectLog("https://logs.example/2"));
        assertFalse(new ReportClient().collectLog(""));
    }
}
