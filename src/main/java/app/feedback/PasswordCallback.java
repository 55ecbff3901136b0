/*
 * Handles the result of a password change for the password screen. On error it hides the loading
 * indicator and signals completion. On success with non-null data it clears all three password
 * fields, wipes the stored login data and sends the user to the login screen.
 */
package app.feedback;

import android.content.Intent;
import android.widget.Toast;

import app.base.AppContext;
import app.base.net.BaseObserver;
import app.ui.toast.ToastUtil;

import com.camera.pinhole.ui.login.LoginActivity;
import com.camera.pinhole.ui.wo.UpdatePassWdActivity;
import com.qnhlli.lib.net.ResponseResult;

public class PasswordCallback extends BaseObserver<String> {
    private final UpdatePassWdActivity activity;

    public PasswordCallback(UpdatePassWdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        try {
            activity.hideLoading();
            activity.onSubmitCompleted();
        } catch (Exception e) {
            // Repeated here so the indicator is also hidden when onSubmitCompleted throws.
            activity.hideLoading();
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ResponseResult<String> responseResult) {
        try {
            if (responseResult.getData() != null) {
                if (!activity.isFinishing()) {
                    ToastUtil.show(activity, "", Toast.LENGTH_SHORT);
                }
                activity.old_passwd.setText("");
                activity.new_passwd.setText("");
                activity.Confirm_password.setText("");
                // 修改密码成功，退出登录
                AppContext.clearLoginData();
                // The login screen is started and this activity is then finished, so going back
                // does not return to the password form after a successful change.
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
                activity.hideLoading();
            }
        } catch (Exception e) {
            // Hides the indicator whichever step of the success path threw.
            activity.hideLoading();
            e.printStackTrace();
        }
    }
}
