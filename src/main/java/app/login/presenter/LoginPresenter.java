/*
 * Presenter for LoginView; its detachView override does nothing.
 */
package app.login.presenter;

import app.base.mvp.BasePresenter;
import app.login.register.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> {


    @Override
    public void detachView() {

    }
}
