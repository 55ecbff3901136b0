// Stand-in for the uni-app mini-program SDK's DCUniMPSDK (a host program): records opens and events; a test plays the mini program.
package io.dcloud.feature.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    public boolean initialized;
    public IUniMP current;
    public String lastAppid;
    public JSONObject lastArguments;
    public int openCount;
    public IOnUniMPEventCallBack callBack;
    public final List<Object[]> sentEvents = Collections.synchronizedList(new ArrayList<Object[]>());

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public IUniMP openUniMP(Context context, String appid) throws Exception {
        return openUniMP(context, appid, null);
    }

    /**
     * Unlike the real SDK, this stub opens no mini-program screen. It only records the call and
     * returns a MiniProgram that holds the appid.
     */
    public IUniMP openUniMP(Context context, String appid, JSONObject arguments) throws Exception {
        if (!initialized) {
            throw new Exception("uni-app SDK not initialized");
        }
        lastAppid = appid;
        lastArguments = arguments;
        openCount++;
        current = new MiniProgram(this, appid);
        return current;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack cb) {
        callBack = cb;
    }

    public void sendEventFromUniMP(String event, Object data) {
        if (callBack != null) {
            callBack.onUniMPEventReceive(lastAppid, event, data, new DCUniMPJSCallback());
        }
    }

    static class MiniProgram implements IUniMP {
        private final DCUniMPSDK sdk;
        private final String appid;

        MiniProgram(DCUniMPSDK sdk, String appid) {
            this.sdk = sdk;
            this.appid = appid;
        }

        @Override
        public String getAppid() {
            return appid;
        }

        /**
         * Unlike the real SDK, this stub delivers nothing to a mini program. It queues the event
         * in sentEvents and always returns true.
         */
        @Override
        public boolean sendUniMPEvent(String event, Object data) {
            sdk.sentEvents.add(new Object[]{event, data});
            return true;
        }
    }
}
