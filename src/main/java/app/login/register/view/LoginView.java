/*
 * Callbacks that LoginCallback uses to report a login outcome to the screen.
 */
package app.login.register.view;

import app.base.mvp.BaseView;

import com.camera.pinhole.ui.login.bean.UserInfoBean;

public interface LoginView extends BaseView {

    void onLoginSuccess(UserInfoBean userInfoBean);

    void onLoginError(int code, String msg);
}
