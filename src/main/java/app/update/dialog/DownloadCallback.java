/*
 * Receives the HTTP response for the APK. On success the body goes to a DownloadWriter run as an
 * Observable: the writer saves the file off the main thread, ThreadLogObserver logs each result,
 * and InstallObserver opens the installer on the main thread. A failed response or request is only
 * logged.
 */
package app.update.dialog;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadCallback implements Callback<ResponseBody> {
    public final AppUpdateManager manager;

    public DownloadCallback(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            Log.d("AppUpdateFileManager", "downloadApp:1 ");
            DownloadWriter writer = new DownloadWriter(manager, response.body());

            // With two subscribeOn calls the one nearest the source wins, so the writer runs on
            // the computation scheduler.
            Observable.create(writer)
                    .subscribeOn(Schedulers.computation())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new ThreadLogObserver(manager))
                    .subscribe(new InstallObserver(manager)); // 安装
        } else {
            Log.d("AppUpdateFileManager", "failed:1 ");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("AppUpdateFileManager", "failed:12 ");
    }
}
