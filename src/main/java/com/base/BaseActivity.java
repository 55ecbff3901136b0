/*
 * Ties each screen to its presenter for its whole life: the presenter is built reflectively and
 * attached in onCreate, then detached and torn down in onDestroy. Subclasses supply the layout,
 * initView and initData hooks, which always run after the presenter exists. It also implements
 * BaseView with a single tracked loading dialog, plus a sign-in gate and a status-bar helper.
 */
package com.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.base.mvp.BasePresenter;
import app.base.mvp.BaseView;
import app.base.prefs.PrefsHelper;
import app.ui.dialog.LoadingDialog;

import com.camera.pinhole.ui.login.LoginActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base screen: lays out getLayoutId, makes the presenter named by the type argument and attaches
 * this screen to it, then runs initView and initData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    public P presenter;
    public LoadingDialog loadingDialog;

    public abstract int getLayoutId(Bundle savedInstanceState);

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so findViewById there finds the views.
        setContentView(getLayoutId(savedInstanceState));
        presenter = createPresenter();
        if (presenter != null) {
            // Attached before initView and initData, so both can already call into the presenter.
            presenter.attachView(this);
        }
        initView(savedInstanceState);
        initData();
    }

    public P createPresenter() {
        // Raw subclasses such as MainActivity and MoreActivity give a plain Class here, so they
        // get no presenter.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        // Only the first type argument counts, so a subclass of BaseActivity<P> with a concrete P
        // builds a P.
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            // newInstance needs a public no-argument constructor, a type-variable argument yields
            // null, and reflection failures surface as IllegalStateException.
            return argument instanceof Class ? (P) ((Class<?>) argument).newInstance() : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public Context getContext() {
        return this;
    }

    /**
     * True when a user is signed in; otherwise opens LoginActivity and returns false.
     */
    public boolean requireLogin() {
        // ISSINGIN is the flag that AppContext.clearLoginData resets to false.
        if (PrefsHelper.getInstance().getBoolean("ISSINGIN")) {
            return true;
        }
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    public void setStatusBarTransparent() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lays content under the status bar and asks for dark status icons on a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Called with every fragment's root view; there is nothing to apply to it yet.
     */
    public void traverseViewGroup(View view) {
    }

    @Override
    public void showLoading(String message) {
        // Dismisses any current dialog first, so repeated calls never stack two loading dialogs.
        hideLoading();
        loadingDialog = new LoadingDialog(message);
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            // Allowing state loss lets hiding work even after onSaveInstanceState, for example
            // when a response lands while the screen is in the background.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Detached first, so callbacks that check isViewAttached stop touching this screen
            // before the presenter's own teardown.
            presenter.detachView();
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
