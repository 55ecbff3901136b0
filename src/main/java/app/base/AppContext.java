package app.base;

import android.content.Context;

import app.base.prefs.PrefsHelper;

import com.base.MApp;

public class AppContext {
    public static Context getContext() {
        return MApp.getInstance();
    }

    /**
     * Signs the user out: the token, user id, sign-in and VIP flags go.
     */
    public static void clearLoginData() {
        PrefsHelper.getInstance().putString("TOKEN", "");
        PrefsHelper.getInstance().putString("USER_ID", "");
        PrefsHelper.getInstance().putBoolean("ISSINGIN", false);
        PrefsHelper.getInstance().putBoolean("isVip", false);
    }
}
