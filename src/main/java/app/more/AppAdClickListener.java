/*
 * On a click, builds an UpdateBean from the clicked ad's APK URL and app name. It then shows an
 * UpdateDialog, wired to a RetryListener on the AppUpdateManager singleton, over the top activity
 * in ActivityStack.
 */
package app.more;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.ActivityStack;
import app.update.dialog.AppUpdateManager;
import app.update.dialog.RetryListener;
import app.update.dialog.UpdateDialog;

import com.base.fragment.update.bean.UpdateBean;

import java.util.Objects;

/**
 * 列表项点击：弹出对应应用的下载对话框
 */
public class AppAdClickListener implements View.OnClickListener {
    public final int position;
    public final AppAdAdapter adapter;

    /**
     * 构造方法
     *
     * @param ad
     */
    public AppAdClickListener(AppAdAdapter ad, int position) {
        this.adapter = ad;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        UpdateBean bean = new UpdateBean();
        bean.setApkUrl(adapter.items.get(position).getApkUrl());
        // The app name goes into the version-description field, so the dialog shows it where
        // update notes would go.
        bean.setVersionDescribe(adapter.items.get(position).getAppName());
        AppUpdateManager manager = AppUpdateManager.getInstance();
        // A null manager throws NullPointerException before any dialog is built.
        Objects.requireNonNull(manager);
        // The top activity is cast to AppCompatActivity, and any other type throws
        // ClassCastException.
        new UpdateDialog(bean, new RetryListener(manager, bean))
                .show(((AppCompatActivity) ActivityStack.instance.getTopActivity()).getSupportFragmentManager(), "updataDialog");
    }


}
