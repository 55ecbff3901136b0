// Stand-in for AliPay's BugTrackMessageService (a remote service that cannot be had): collects a log upload.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String logCollect(String request);
}
