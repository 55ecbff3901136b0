/*
 * Presenter for the start screen's options view. Its onDestroy releases nothing.
 */
package app.start.presenter;

import app.base.mvp.BasePresenter;
import app.start.view.OptionsView;

public class StartPresenter extends BasePresenter<OptionsView> {

    @Override
    public void onDestroy() {}
}
