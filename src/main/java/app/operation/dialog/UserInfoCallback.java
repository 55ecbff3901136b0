/*
 * Handles the user-info response for TrialConfirmDialog. On error it shows the server message in a
 * toast and closes the dialog. On success with data it saves the VIP flag to preferences and
 * closes the dialog. Both handlers catch any exception and only print its stack trace.
 */
package app.operation.dialog;

import android.widget.Toast;

import app.base.net.BaseObserver;
import app.base.prefs.PrefsHelper;
import app.ui.toast.ToastUtil;

import com.camera.pinhole.ui.login.bean.UserInfoBean;
import com.qnhlli.lib.net.ResponseResult;

public class UserInfoCallback extends BaseObserver<UserInfoBean> {
    public final TrialConfirmDialog dialog;

    public UserInfoCallback(TrialConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(int code, String message) {
        try {
            ToastUtil.show(dialog.getContext(), message, Toast.LENGTH_SHORT);
            dialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ResponseResult<UserInfoBean> t) {
        try {
            // If the response data is null, nothing is stored, no toast is shown and the dialog
            // stays open.
            if (t.getData() != null) {
                ToastUtil.show(dialog.getContext(), "", Toast.LENGTH_SHORT);
                // The new isVip value overwrites whatever was stored under that key before.
                PrefsHelper.getInstance().putBoolean("isVip", t.getData().isVip());
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
