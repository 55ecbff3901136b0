/*
 * Holds the Application given at construction; the callbacks field and the static instance start
 * as null and nothing here assigns them.
 */
package app.activity;

import android.app.Application;

public class AppLifecycle {

    public Application application;
    public Application.ActivityLifecycleCallbacks callbacks;

    public static AppLifecycle instance;

    public AppLifecycle(Application application) {
        this.application = application;
    }

}
