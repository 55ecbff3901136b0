/*
 * Presenter for UserInfoCallback views; its detachView override is empty and does not call the
 * superclass version.
 */
package app.scan.presenter;

import app.base.mvp.BasePresenter;
import app.scan.contract.UserInfoCallback;

public class UserInfoPresenter extends BasePresenter<UserInfoCallback> {


    @Override
    public void detachView() {

    }
}
