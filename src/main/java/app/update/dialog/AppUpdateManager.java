/*
 * Holds the state that one APK download shares across classes: the target directory in the app's
 * cache, the listener that receives progress, and the downloading flag. DownloadWriter checks that
 * flag before each read, and the dialog's cancel clears it. download starts the Retrofit request
 * whose response DownloadCallback handles.
 */
package app.update.dialog;

import android.content.Context;

import app.api.service.ApiService;

import com.base.MApp;

import common.util.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Callback;

public class AppUpdateManager {
    public static AppUpdateManager instance;
    public VersionUpdateDialog.DownloadListener listener;

    public final String downloadDir;
    public volatile boolean downloading;

    public AppUpdateManager() {
        Context context = MApp.getInstance().getApplicationContext();
        // the app's own storage: no other app can replace the APK before it is installed
        downloadDir = context.getCacheDir().getAbsolutePath() + "/" + "sampleco" + "/" + "downloadApp" + "/";
        downloading = true;
    }

    /**
     * Synchronized so two first calls from different threads cannot create two managers with
     * separate flags.
     */
    public static synchronized AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }

    public static void download(AppUpdateManager manager, String url) {
        // a cancelled download must not stop the next one
        manager.downloading = true;

        Callback<ResponseBody> downloadCallback = new DownloadCallback(manager);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .download(url)
                .enqueue(downloadCallback);
    }

}
