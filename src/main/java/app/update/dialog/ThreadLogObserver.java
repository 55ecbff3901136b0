/*
 * doOnNext step that logs the thread each download result arrives on, which is the main thread
 * after observeOn; the value reaches InstallObserver unchanged.
 */
package app.update.dialog;

import android.util.Log;

import io.reactivex.functions.Consumer;

public class ThreadLogObserver implements Consumer<Integer> {
    public final AppUpdateManager manager;

    public ThreadLogObserver(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Integer integer) throws Exception {
        Log.d("AppUpdateFileManager", "2After observeOn(io), current thread is : " + Thread.currentThread().getName());
    }
}
