/*
 * Reports a registration response to RegisterActivity. An error shows its message as a toast while
 * the activity is not finishing. A success with data shows a toast and finishes the activity, and
 * a success without data does nothing.
 */
package app.login.register;

import android.widget.Toast;

import app.base.net.BaseObserver;
import app.ui.toast.ToastUtil;

import com.camera.pinhole.ui.login.RegisterActivity;
import com.qnhlli.lib.net.ResponseResult;

public class RegisterCallback extends BaseObserver<String> {

    public final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        if (!activity.isFinishing()) {
            ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSuccess(ResponseResult<String> responseResult) {
        if (responseResult.getData() != null) {
            if (!activity.isFinishing()) {
                ToastUtil.show(activity, "", Toast.LENGTH_SHORT);
            }
            // finish is called even when the activity is already finishing; only the toast is
            // skipped in that case.
            activity.finish();
        }
    }
}
