/*
 * Starts an activity by class name from a JSON string, putting each entry of the optional params
 * object into the intent as a string extra. The top activity launches it when there is one,
 * otherwise the application context does.
 */
package app.activity.web;

import android.content.Context;
import android.content.Intent;

import app.activity.ActivityStack;
import app.base.AppContext;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Opens the activity named by {"className", "params"}; each param becomes a string extra.
 */
public class WebLauncher {
    public static void open(String json) throws Exception {
        JSONObject jo = new JSONObject(json);
        Context context = ActivityStack.instance.getTopActivity();
        Intent intent = new Intent();
        if (context == null) {
            context = AppContext.getContext();
            // Android refuses an activity start from a non-activity context unless this flag is
            // set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClassName(context, jo.getString("className"));
        JSONObject params = jo.optJSONObject("params");
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                intent.putExtra(key, params.getString(key));
            }
        }
        context.startActivity(intent);
    }
}
