package app.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays an order through AliPay off the main thread and hands the result map to the handler.
 */
public class AliPayRunnable implements Runnable {
    public final Handler handler;
    public final Activity activity;
    public final String orderInfo;

    public AliPayRunnable(Handler handler, Activity activity, String orderInfo) {
        this.handler = handler;
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        Message msg = Message.obtain(handler, PayResultHandler.SDK_PAY_FLAG, new PayTask(activity).payV2(orderInfo, true));
        handler.sendMessage(msg);
    }
}
