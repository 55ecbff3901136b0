/*
 * Wraps the app's private "pinhole" SharedPreferences as a lazily built singleton on the
 * application instance. Reads default to false or an empty string.
 */
package app.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.MApp;

public class PrefsHelper {
    public static PrefsHelper instance;
    public final SharedPreferences prefs;

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("pinhole", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls build only one helper, and MApp.onCreate must already
     * have set the instance.
     */
    public static synchronized PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper(MApp.getInstance());
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, while a read right after already sees the new
        // value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
