/*
 * Receives AliPayRunnable's message on the main looper and posts the resultStatus entry of
 * AliPay's result map as a PayEvent on the default EventBus.
 */
package app.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.pay.event.PayEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts AliPay's resultStatus as a PayEvent on the main thread.
 */
public class PayResultHandler extends Handler {
    public static final int SDK_PAY_FLAG = 1;

    public PayResultHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other code are ignored.
        if (msg.what == SDK_PAY_FLAG) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            EventBus.getDefault().post(new PayEvent(result.get("resultStatus")));
        }
    }
}
