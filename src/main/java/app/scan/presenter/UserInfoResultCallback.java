/*
 * Passes a user-info network result to the presenter's view, but only while a view is attached;
 * otherwise the result is dropped.
 */
package app.scan.presenter;

import app.base.net.BaseObserver;
import app.scan.contract.UserInfoCallback;

import com.camera.pinhole.ui.login.bean.UserInfoBean;
import com.qnhlli.lib.net.ResponseResult;

public class UserInfoResultCallback extends BaseObserver<UserInfoBean> {//实现回调方法<1>

    public final UserInfoPresenter presenter;

    public UserInfoResultCallback(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        // Errors are passed on with their code and message unchanged.
        if (presenter.isViewAttached()) {//更新数据
            UserInfoCallback view = presenter.getView();
            view.onError(code, message);
        }
    }

    @Override
    public void onSuccess(ResponseResult<UserInfoBean> result) {
        // A success with null data is dropped, so the view gets neither callback.
        if (presenter.isViewAttached() && result.getData() != null) {
            UserInfoCallback view = presenter.getView();
            view.onSuccess(result.getData());
        }
    }
}
