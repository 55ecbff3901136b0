/*
 * Dialog controller for the first download. startDownload stores the dialog's listener on the
 * shared manager before starting the request, so DownloadWriter finds it; cancel clears
 * downloading, so the copy stops after its current chunk.
 */
package app.update.dialog;

import com.base.fragment.update.bean.UpdateBean;

public class ConfirmListener implements VersionUpdateDialog.DownloadController {
    public final AppUpdateManager manager;
    public final UpdateBean bean;

    public ConfirmListener(AppUpdateManager manager, UpdateBean bean) {
        this.manager = manager;
        this.bean = bean;
    }

    @Override
    public void startDownload(VersionUpdateDialog.DownloadListener listener) {
        manager.listener = listener;
        AppUpdateManager.download(manager, bean.getApkUrl());
    }

    @Override
    public void cancel() {
        manager.downloading = false;
    }
}
