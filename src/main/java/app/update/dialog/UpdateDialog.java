/*
 * Non-cancelable dialog that asks whether to download the described update. The OK tap swaps to
 * the progress layout and starts the download through its DownloadController, with a listener
 * bound to the progress views. Size updates arrive from the writer's thread and are posted to the
 * views, while the progress value is set on the bar directly.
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

public class UpdateDialog extends BaseDialogFragment {
    /**
     * Shown in the total view until onTotalSize replaces it with the real size.
     */
    public String totalSize = "0MB";
    public String description = "";

    public VersionUpdateDialog.DownloadController downloader;

    public UpdateDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored by the system without its controller: a tap on the app shows a new dialog
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public UpdateDialog(UpdateBean updateBean, VersionUpdateDialog.DownloadController downloader) {
        this.downloader = downloader;
        description = updateBean.getVersionDescribe();
        // Back presses and outside taps do not close the dialog.
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_downapp;
    }

    @Override
    public View initView(View view) {
        ((TextView) view.findViewById(R.id.update_log_tv)).setText("");
        ((TextView) view.findViewById(com.libum.R.id.title)).setText(new StringBuilder("确定下载")
                .append(description).append("吗?").toString());
        // The cancel handler and the download listener are set up only by this tap.
        view.findViewById(R.id.ok_button).setOnClickListener(v -> {
            view.findViewById(R.id.updata_lay).setVisibility(View.GONE);
            view.findViewById(R.id.updata_progress_lay).setVisibility(View.VISIBLE);
            ProgressBar progressBar = view.findViewById(com.taobao.weex.R.id.progressBar);
            progressBar.setMax(100);
            // Starts at 1 of 100 until the first report, which DownloadWriter sends once progress
            // reaches 2.
            progressBar.setProgress(1);

            TextView totalView = view.findViewById(R.id.total_tv);
            totalView.setText(this.totalSize);
            TextView downView = view.findViewById(R.id.down_tv);
            DecimalFormat df = new DecimalFormat("0.00");
            // 取消点击
            view.findViewById(R.id.cancel_tv).setOnClickListener(v1 -> {
                this.downloader.cancel();
                this.dismiss();
            });
            // 开始加载
            this.downloader.startDownload(new VersionUpdateDialog.DownloadListener() {
                @Override
                public void onProgress(int currentValue) {
                    progressBar.setProgress(currentValue);
                }

                @Override
                public void onTotalSize(double currentValue) {
                    // Called on the writer's thread, so the text change is posted to the view's
                    // queue.
                    totalView
                            .post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // DecimalFormat "0.00" keeps two decimals: 5242880
                                            // bytes arrive as 5.0 and show as 5.00MB.
                                            totalView.setText(df.format(currentValue) + "MB");
                                        }
                                    }
                            );
                }

                @Override
                public void onDownloaded(double currentValue) {
                    downView
                            .post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            downView.setText(df.format(currentValue) + "MB");
                                        }
                                    }
                            );
                }
            });
        });
        return view;
    }

    @Override
    public int getDismissButtonId() {
        return com.taobao.weex.R.id.cancel;
    }

    @Override
    public String getGravityMode() {
        return "CENTER";
    }
}
