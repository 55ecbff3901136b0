/*
 * Update prompt that shows the release notes and, on confirm, swaps to a progress panel and drives
 * a download through the DownloadController it was given. The controller reports back through
 * DownloadListener with percent progress, total size and amount downloaded, the sizes shown with
 * two decimals. Cancel stops the controller and dismisses. The no-argument constructor serves
 * system re-creation, and onCreate throws away any such restored copy.
 */
package app.update.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.dialog.BaseDialogFragment;

import com.base.fragment.update.bean.UpdateBean;
import com.qnhlli.weixin.R;

import java.text.DecimalFormat;

public class VersionUpdateDialog extends BaseDialogFragment {
    public DownloadController downloader;
    /**
     * Shown in the total field until the first onTotalSize report, and this class never assigns
     * it, so it starts empty.
     */
    public String totalText = "";
    public String versionDescription = "";//更新描述

    @Override
    public int getLayoutId() {
        return R.layout.dialog_updata;
    }

    /**
     * Fragments need a public no-argument constructor for re-creation, and this one leaves
     * downloader null.
     */
    public VersionUpdateDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored by the system without its controller: the update check shows a new dialog
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public VersionUpdateDialog(UpdateBean versionEntity, DownloadController controller) {
        this.downloader = controller;
        versionDescription = versionEntity.getVersionDescribe();
        // Back presses and outside taps do not close the dialog.
        setCancelable(false);
    }

    @Override
    public int getDismissButtonId() {
        return 0;
    }

    @Override
    public String getGravityMode() {
        return "CENTER";
    }

    @Override
    public View initView(View view) {
        TextView updateLogTv = (TextView) view.findViewById(R.id.update_log_tv);
        updateLogTv.setText(versionDescription);
        view.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the prompt panel and shows the progress panel within the same root view.
                view.findViewById(R.id.updata_lay).setVisibility(View.GONE);
                view.findViewById(R.id.updata_progress_lay).setVisibility(View.VISIBLE);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(com.taobao.weex.R.id.progressBar);
                progressBar.setMax(100);
                // Starts at 1 of 100 until the first onProgress report arrives.
                progressBar.setProgress(1);
                final TextView totalView = (TextView) view.findViewById(R.id.total_tv);
                totalView.setText(totalText);
                final TextView downView = (TextView) view.findViewById(R.id.down_tv);
                // Two decimals, so a total of 12.3456 shows as 12.35.
                final DecimalFormat formatter = new DecimalFormat("0.00");
                // The cancel action only exists once the user has confirmed, because its listener
                // is set inside this click.
                view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloader.cancel();
                        dismiss();
                    }
                });
                // The download begins only now, after confirmation, and the listener below holds
                // the views found above.
                downloader.startDownload(new VersionUpdateDialog.DownloadListener() {

                    @Override
                    public void onProgress(int progress) {
                        // ProgressBar accepts updates from any thread, while the text changes
                        // below are posted to the view's thread.
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void onTotalSize(final double totalSize) {
                        totalView.post(new Runnable() {
                            @Override
                            public void run() {
                                totalView.setText(formatter.format(totalSize) + "");
                            }
                        });
                    }

                    @Override
                    public void onDownloaded(final double downloaded) {
                        downView.post(new Runnable() {
                            @Override
                            public void run() {
                                downView.setText(formatter.format(downloaded) + "");
                            }
                        });
                    }
                });
            }
        });
        return view;
    }

    /**
     * Supplied by the caller: startDownload receives the listener, and cancel runs when cancel_tv
     * is tapped.
     */
    public interface DownloadController {
        void startDownload(DownloadListener listener);
        void cancel();
    }

    /**
     * Progress is a percent against the bar's max of 100, and the sizes are doubles in whatever
     * unit the controller reports.
     */
    public interface DownloadListener {
        void onProgress(int progress);
        void onTotalSize(double total);
        void onDownloaded(double downloaded);
    }
}
