/*
 * View contract that receives either a user-info result or an error code with its message.
 */
package app.scan.contract;

import app.base.mvp.BaseView;

import com.camera.pinhole.ui.login.bean.UserInfoBean;

public interface UserInfoCallback extends BaseView {
    void onSuccess(UserInfoBean data);

    void onError(int code, String msg);
}
