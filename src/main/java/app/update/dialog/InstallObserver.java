/*
 * Receives the writer's result on the main thread and, only for 1, asks the system to open
 * update.apk from the download directory. The file is shared through a FileProvider whose
 * authority is the package name plus ".fileprovider", with a read grant so the installing app can
 * open a file in this app's private cache.
 */
package app.update.dialog;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.base.MApp;

import io.reactivex.functions.Consumer;

import java.io.File;

public class InstallObserver implements Consumer<Integer> {
    public final AppUpdateManager manager;

    public InstallObserver(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Integer result) throws Exception {
        Log.d("AppUpdateFileManager", "3Observer thread is :" + Thread.currentThread().getName());
        Log.d("AppUpdateFileManager", "onNext: " + result);
        if (result == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File apkFile = new File(manager.downloadDir, "update.apk");
            Uri fileUri;
            Log.d("AppUpdateFileManager", "installApp: 安装走8.0以上版本");
            String packName = MApp.getPackName();
            fileUri = FileProvider.getUriForFile(MApp.getInstance(), packName + ".fileprovider", apkFile);
            // NEW_TASK is required because the start comes from the application context, not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            MApp.getInstance().startActivity(intent);
        }
    }
}
