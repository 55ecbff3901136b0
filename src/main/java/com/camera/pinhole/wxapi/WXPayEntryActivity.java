/*
 * Receives payment results from the IWXAPI SDK: onCreate and onNewIntent pass each arriving intent
 * to handleIntent, which calls back onResp with the result. onResp reports the error code in a
 * dialog and a toast, posts the response on the default EventBus and closes the activity.
 */
package com.camera.pinhole.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.base.AppContext;

import com.qnhlli.weixin.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity  extends Activity implements IWXAPIEventHandler {
        public IWXAPI api;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.pay_result);

            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.handleIntent(getIntent(), this);
        }

        @Override
        public void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // setIntent keeps getIntent() pointing at the newest intent when this instance is
            // reused.
            setIntent(intent);
            api.handleIntent(intent, this);
        }

        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            Log.d("微信支付结果", "onPayFinish, errCode = " + resp.errCode);

            // The dialog appears only for payment responses; the toast and the EventBus post below
            // happen for every response type.
            if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("错误码"+String.valueOf(resp.errCode));
                builder.show();
            }

            // Only ERR_OK counts as success; any other code, failures included, shows the cancel
            // toast.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(AppContext.getContext(), "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AppContext.getContext(), "支付取消", Toast.LENGTH_SHORT).show();
            }

            //把支付结果通过事件总线发送出去
            org.greenrobot.eventbus.EventBus.getDefault().post(resp);

            this.finish();

        }

    }
