/*
 * Loading-indicator contract; BaseActivity implements it with one dialog at a time.
 */
package app.base.mvp;

public interface BaseView {
    void showLoading(String message);

    void hideLoading();
}
