package com.qnhlli.alpay.bean;

/**
 * A mini-program order: payType 1 pays by AliPay with aliPayContent, 2 by WeChat with the rest.
 */
public class OrderBean {
    public int payType;
    public String aliPayContent;
    public String appId;
    public String mchId;
    public String prepayid;
}
