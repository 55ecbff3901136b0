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
        PrefsHelper.getInstance().putString2("TOKEN", "");
        PrefsHelper.getInstance().putString2("USER_ID", "");
        PrefsHelper.getInstance().putBoolean2("ISSINGIN", false);
        PrefsHelper.getInstance().putBoolean2("isVip", false);
    }
}
