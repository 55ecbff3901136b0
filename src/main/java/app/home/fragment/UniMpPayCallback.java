/*
 * Receives events from the uni mini program, records the event name on the fragment so later pay
 * results can be matched, and starts a payment from the event's "data" object. A payType of 1 runs
 * AliPayRunnable on a new thread with the top activity. A payType of 2 builds, signs and sends a
 * WeChat PayReq, and any other value does nothing. The payment outcome comes back through
 * HomeFragment's EventBus handlers.
 */
package app.home.fragment;

import app.activity.ActivityStack;
import app.net.json.JsonUtil;
import app.pay.AliPayRunnable;
import app.pay.PayResultHandler;
import common.util.RetrofitClient;

import com.qnhlli.alpay.bean.OrderBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UniMpPayCallback implements IOnUniMPEventCallBack {
    public final HomeFragment fragment;

    public UniMpPayCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback) {
        // The name is set before parsing, so even an event whose data fails to parse replaces the
        // previous name.
        fragment.eventName = event;
        // data must be JSON text holding a "data" object. A missing or malformed object raises
        // JSONException, which is printed and ends the handling.
        String dataJson = data.toString();
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            String string = jsonObject.getJSONObject("data").toString();
            OrderBean orderDetailBean = JsonUtil.fromJson(string, OrderBean.class);
            int payType = orderDetailBean.payType;
            if (payType == 1) {
                PayResultHandler handler = new PayResultHandler();
                AliPayRunnable aliPayRunnable = new AliPayRunnable(handler, ActivityStack.instance.getTopActivity(), orderDetailBean.aliPayContent);
                new Thread(aliPayRunnable).start();
            } else if (payType == 2) {
                String appId = orderDetailBean.appId;
                // A new 32-character nonce and a millisecond timestamp are made here, and the same
                // values go into both the request and its signature.
                String nonceStr = RetrofitClient.randomString(32);
                String partnerId = orderDetailBean.mchId;
                String prepayId = orderDetailBean.prepayid;
                String timeStamp = String.valueOf(System.currentTimeMillis());
                IWXAPI msgApi = WXAPIFactory.createWXAPI(fragment.getActivity(), appId, false);
                msgApi.registerApp(appId);
                PayReq request = new PayReq();
                request.appId = appId;
                request.nonceStr = nonceStr;
                // The request's package value and the package field inside the signature must
                // match, so both use the same literal.
                request.packageValue = "Sign=WXPay";
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.timeStamp = timeStamp;
                String key = "";
                request.sign = fragment.createWxSign(appId, nonceStr, "Sign=WXPay", partnerId, prepayId, timeStamp, key);
                msgApi.sendReq(request);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
