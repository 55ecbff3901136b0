package app.base.net;

import com.qnhlli.lib.net.ResponseResult;
import com.qnhlli.lib.net.interceptor.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a successful envelope to onSuccess; an error envelope arrives as onError with the
 * server's code and message, any other failure with code -1.
 */
public abstract class BaseObserver<T> implements Observer<ResponseResult<T>> {

    public abstract void onSuccess(ResponseResult<T> result);

    public abstract void onError(int code, String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseResult<T> result) {
        onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onError(((ApiException) e).code, ((ApiException) e).msg);
        } else {
            onError(-1, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
    }
}
