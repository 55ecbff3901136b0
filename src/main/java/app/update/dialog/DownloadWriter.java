/*
 * Copies the downloaded body into update.apk under the manager's directory in 1024-byte chunks,
 * calling the manager's listener from the copying thread with the total size, the megabytes
 * written and the percentage. It emits 1 when the copy reached end of stream with downloading
 * still true, and 0 after a cancel or an I/O error. InstallObserver installs only on 1.
 */
package app.update.dialog;

import android.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadWriter implements ObservableOnSubscribe<Integer> {
    public final AppUpdateManager manager;
    public final ResponseBody body;

    public DownloadWriter(AppUpdateManager manager, ResponseBody body) {
        this.manager = manager;
        this.body = body;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        Log.d("AppUpdateFileManager", "1Observable thread is : " + Thread.currentThread().getName());
        //创建目录
        Log.d("AppUpdateFileManager", "路径: " + manager.downloadDir);
        try {
            File dir = new File(manager.downloadDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
        // A fixed name, so each download truncates and overwrites the previous APK.
        File file = new File(manager.downloadDir + "update" + ".apk");

        // Last percentage sent to the listener; a new report goes out only when progress is more
        // than 1 above it.
        int downloadProgress = 0;

        byte[] fileReader = new byte[1024];

        long fileSizeDownloaded = 0;

        long fileSize = 0;

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            fileSize = body.contentLength();
            if (manager.listener != null) {
                manager.listener.onTotalSize(fileSize / 1024.0 / 1024.0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            inputStream = body.byteStream();
            fileOutputStream = new FileOutputStream(file);

            // Checked before each read: when cancel() clears the flag, the loop ends after the
            // current chunk and leaves a partial file.
            while (manager.downloading) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                fileOutputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;

                // without a content length there is no percentage to show
                int progress = fileSize > 0 ? (int) (100 * fileSizeDownloaded / fileSize) : 0;
                double downloadSized = fileSizeDownloaded / 1024.0 / 1024.0;
                // Example: with 10,000,000 bytes in total, 250,000 bytes give progress 2, which is
                // reported and stored. The next report needs 4, and a last step from 99 to 100 is
                // not reported.
                if ((progress - downloadProgress) > 1) {
                    if (manager.listener != null) {
                        manager.listener.onDownloaded(downloadSized);
                        manager.listener.onProgress(progress);
                    }
                    downloadProgress = progress;
                }
            }

            fileOutputStream.flush();

            // downloading is read again here, so a cancel that arrives after the last chunk still
            // gives 0.
            emitter.onNext(manager.downloading ? 1 : 0);

        } catch (IOException e) {
            emitter.onNext(0);
        } finally {
            // a failed close reports the download as not finished
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                emitter.onNext(0);
            }
        }
    }
}
