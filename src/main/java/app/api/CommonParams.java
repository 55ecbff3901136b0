/*
 * Builds the flat string map of request-wide fields: device id, stored token and user id, version
 * code, channel, package name and a fixed platform tag. getJsonParams wraps the same map as a
 * JSONObject, and every call reads all values afresh.
 */
package app.api;

import android.provider.Settings;

import app.base.AppContext;
import app.base.prefs.PrefsHelper;

import common.util.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fields every request carries: device, signed-in user, app version and channel.
 */
public class CommonParams {
    public static Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        String deviceId = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID becomes an empty string, so the map never holds null here.
        params.put("deviceId", deviceId == null ? "" : deviceId);
        // Signed-out users send an empty token and user id, since PrefsHelper defaults strings to
        // an empty value.
        params.put("token", PrefsHelper.getInstance().getString("TOKEN"));
        params.put("userId", PrefsHelper.getInstance().getString("USER_ID"));
        params.put("versionCode", String.valueOf(RetrofitClient.getVersionCode(AppContext.getContext())));
        params.put("channel", RetrofitClient.getMetaData(AppContext.getContext(), "UMENG_CHANNEL"));
        params.put("packageName", AppContext.getContext().getPackageName());
        params.put("platform", "android");
        return params;
    }

    public static JSONObject getJsonParams() {
        return new JSONObject(getParams());
    }
}
