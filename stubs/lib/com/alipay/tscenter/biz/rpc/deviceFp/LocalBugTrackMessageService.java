// Stand-in for AliPay's remote BugTrackMessageService (a server that cannot be had): accepts requests naming a logOssUrl.
package com.alipay.tscenter.biz.rpc.deviceFp;

import org.json.JSONObject;

public class LocalBugTrackMessageService implements BugTrackMessageService {
    @Override
    public String logCollect(String request) {
        boolean ok;
        try {
            ok = !new JSONObject(request).optString("logOssUrl", "").isEmpty();
        } catch (Exception e) {
            ok = false;
        }
        return ok ? "{\"success\":true}" : "{\"success\":false}";
    }
}
