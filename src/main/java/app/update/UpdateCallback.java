/*
 * Handles the answer to the update check. When the returned UpdateBean has a version code above
 * the installed one, it shows a VersionUpdateDialog over the top activity. The dialog is wired
 * through a ConfirmListener to the shared AppUpdateManager, so a confirmed tap starts the APK
 * download. A null data payload or any error leaves the screen unchanged.
 */
package app.update;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.ActivityStack;
import app.base.AppContext;
import app.base.net.BaseObserver;
import app.update.dialog.AppUpdateManager;
import app.update.dialog.ConfirmListener;
import app.update.dialog.VersionUpdateDialog;

import com.base.fragment.update.bean.UpdateBean;
import com.qnhlli.lib.net.ResponseResult;

import common.util.RetrofitClient;

public class UpdateCallback extends BaseObserver<UpdateBean> {
    public UpdateCallback(UpdateCheckFragment fragment) {
    }

    @Override
    public void onSuccess(ResponseResult<UpdateBean> result) {
        //显示升级框
        if (result.getData() == null) {
            return;
        }
        UpdateBean bean = result.getData();
        int versionCode = RetrofitClient.getVersionCode(AppContext.getContext());

        // Strictly greater: a server code of 12 against an installed 12 shows no dialog.
        if (bean.getVersionCode() > versionCode) {
            AppUpdateManager manager = AppUpdateManager.getInstance();
            new VersionUpdateDialog(bean, new ConfirmListener(manager, bean))
                    .show(((AppCompatActivity) ActivityStack.instance.getTopActivity()).getSupportFragmentManager(), "updataDialog");
        }
    }

    @Override
    public void onError(int code, String msg) {
    }
}
