/*
 * Delivers the options-list response to the start presenter's view. A success with non-null data
 * goes to showOptions and an error calls showLoadError. Both do nothing once the view is detached.
 */
package app.start.presenter;

import app.base.net.BaseObserver;

import com.camera.pinhole.ui.start.bean.OptionsListBean;
import com.qnhlli.lib.net.ResponseResult;

import java.util.List;

public class OptionsCallback extends BaseObserver<List<OptionsListBean>> {

    private final StartPresenter presenter;

    public OptionsCallback(StartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        if (presenter.isViewAttached()) {
            presenter.getView().showLoadError();
        }
    }

    @Override
    public void onSuccess(ResponseResult<List<OptionsListBean>> responseResult) {

        try {
            if (presenter.isViewAttached() && responseResult.getData() != null) {
                presenter.getView().showOptions(responseResult.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
