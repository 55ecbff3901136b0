// Stand-in for AliPay's remote DataReportService (a server that cannot be had): answers success locally from the request.
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LocalDataReportService implements DataReportService {
    @Override
    public DataReportResult reportData(DataReportRequest request) {
        Map<String, String> biz = request != null && request.bizData != null ? request.bizData : new HashMap<String, String>();
        String apdid = biz.get("apdid");
        if (apdid == null || apdid.isEmpty()) {
            apdid = UUID.randomUUID().toString().replace("-", "");
        }
        Map<String, String> data = new HashMap<>();
        data.put("apdid", apdid);
        data.put("apdidToken", UUID.randomUUID().toString());
        data.put("dynamicKey", biz.get("dynamicKey"));
        data.put("timeInterval", "86400000");
        data.put("drmSwitch", "1,0");
        data.put("webrtcUrl", "");
        DataReportResult result = new DataReportResult();
        result.success = true;
        result.resultCode = "SUCCESS";
        result.resultData = data;
        return result;
    }
}
