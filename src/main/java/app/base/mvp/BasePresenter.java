package app.base.mvp;

/**
 * Holds the view a screen attaches; callbacks check isViewAttached before they use it.
 */
public class BasePresenter<V extends BaseView> {
    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    public void prepare() {
    }

    public void onDestroy() {
    }
}
