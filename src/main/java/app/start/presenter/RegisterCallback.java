/*
 * Handles the registration response for the start screen. On error with an attached view it shows
 * the load error. On success with non-null data it stores the IS_REGISTER flag in preferences,
 * then requests the options list, whose result OptionsCallback handles with the same presenter.
 */
package app.start.presenter;

import app.api.CommonParams;
import app.api.service.ApiService;
import app.base.net.BaseObserver;
import app.base.prefs.PrefsHelper;
import common.util.RetrofitClient;

import com.qnhlli.lib.net.ResponseResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RegisterCallback extends BaseObserver<String> {
    private final StartPresenter presenter;

    public RegisterCallback(StartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        if (presenter.isViewAttached()) {
            presenter.getView().showLoadError();
        }
    }

    @Override
    public void onSuccess(ResponseResult<String> responseResult) {
        if (presenter.isViewAttached() && responseResult.getData() != null && responseResult.getData() != null) {
            // The flag is written before the options request, so it stays set even if that request
            // fails.
            PrefsHelper.getInstance().putBoolean("IS_REGISTER",true);
            // after registering, load the options list
            Map<String, String> params = new HashMap<>();
            // The options request carries only the shared common parameters.
            params.putAll(CommonParams.getParams());
            OptionsCallback callback = new OptionsCallback(presenter);
            // The request runs on an IO thread and its result is delivered on the main thread,
            // where OptionsCallback updates the view.
            RetrofitClient.getRetrofit().create(ApiService.class).getOptionsList(RetrofitClient.createBody(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        }
    }
}
