/*
 * On creation, publishes itself as the static instance that PrefsHelper and AppContext read, then
 * installs a shared Gson with custom adapters, registers activity lifecycle callbacks that feed
 * ActivityStack, and sets up the report client. It also builds one HttpProxyCacheServer lazily on
 * demand and can initialize DCUniMPSDK when asked. getInstance, getPackName and initUniSDK all
 * depend on onCreate having run first.
 */
package com.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.activity.ActivityStack;
import app.activity.AppLifecycle;
import app.net.json.DoubleAdapter;
import app.net.json.IntegerAdapter;
import app.net.json.JsonUtil;
import app.net.json.StringAdapter;

import com.alipay.tscenter.biz.rpc.deviceFp.LocalBugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.LocalDataReportService;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.GsonBuilder;

import device.report.ReportConfig;
import device.report.upload.ReportClient;

import io.dcloud.feature.sdk.DCUniMPSDK;

public class MApp extends Application {
    public static MApp instance;
    /**
     * Built on the first getProxy call and shared afterwards, from the application context so no
     * activity is kept alive by it.
     */
    public static HttpProxyCacheServer proxy;

    public static MApp getInstance() {
        return instance;
    }

    public static String getPackName() {
        return instance.getPackageName();
    }

    public static void initUniSDK() {
        DCUniMPSDK.getInstance().initialize(instance);
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, since PrefsHelper.getInstance and AppContext.getContext both
        // go through getInstance.
        instance = this;
        // Gson treats boxed and primitive types as separate keys, so each of the Double and
        // Integer adapters is registered for both forms.
        JsonUtil.gson = new GsonBuilder()
                .registerTypeAdapter(Double.class, new DoubleAdapter())
                .registerTypeAdapter(double.class, new DoubleAdapter())
                .registerTypeAdapter(Integer.class, new IntegerAdapter())
                .registerTypeAdapter(int.class, new IntegerAdapter())
                .registerTypeAdapter(String.class, new StringAdapter())
                .create();
        AppLifecycle.instance = new AppLifecycle(this);
        // The callbacks are kept on AppLifecycle and registered, so every activity created from
        // here on passes through StackCallbacks.
        AppLifecycle.instance.callbacks = new StackCallbacks();
        registerActivityLifecycleCallbacks(AppLifecycle.instance.callbacks);
        ReportClient.config = new ReportConfig(new LocalDataReportService(), new LocalBugTrackMessageService());
        ReportClient.instance = new ReportClient();
    }

    /**
     * Keeps ActivityStack: an activity is pushed when created and removed when destroyed.
     */
    public static class StackCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityStack.activities.push(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityStack.activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
