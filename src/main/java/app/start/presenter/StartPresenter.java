package app.start.presenter;

import app.activity.BasePresenter;
import app.start.view.OptionsView;

public class StartPresenter extends BasePresenter<OptionsView> {

    @Override
    public void onDestroy() {}
}
