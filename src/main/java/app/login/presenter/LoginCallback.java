/*
 * Handles the login response for LoginPresenter and does nothing when the view is detached. On
 * success with data, it stores the token, user id and VIP flag, sets the ISSINGIN and ALLOW flags
 * to true and notifies the view. hideLoading runs in every case where the view is attached,
 * including a success without data.
 */
package app.login.presenter;

import app.base.net.BaseObserver;
import app.base.prefs.PrefsHelper;

import com.camera.pinhole.ui.login.bean.UserInfoBean;
import com.qnhlli.lib.net.ResponseResult;

public class LoginCallback extends BaseObserver<UserInfoBean> {

    public final LoginPresenter presenter;

    public LoginCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        if (presenter.isViewAttached()) {
            presenter.getView().onLoginError(code, msg);
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onSuccess(ResponseResult<UserInfoBean> responseResult) {
        if (!presenter.isViewAttached()) {
            return;
        }

        if (responseResult.getData() != null) {
            PrefsHelper.getInstance().putString("TOKEN", responseResult.getData().getLoginToken());
            PrefsHelper.getInstance().putString("USER_ID", responseResult.getData().getUserUniqueCode());
            PrefsHelper.getInstance().putBoolean("ISSINGIN", true);//登录状态
            PrefsHelper.getInstance().putBoolean("isVip", responseResult.getData().isVip());
            PrefsHelper.getInstance().putBoolean("ALLOW", true);

            // Preferences are written before this call, so a view that reacts to the login already
            // finds the token and login flag.
            presenter.getView().onLoginSuccess(responseResult.getData());
        }
        presenter.getView().hideLoading();
    }
}
