/*
 * Runs the launch sequence. initData reads the FRIST_START preference: when it is set, the start
 * data loads at once. Otherwise the agreement dialog is shown, and an AgreementBean arriving on
 * the EventBus starts the same load. loadStartData fetches the options when IS_REGISTER is set and
 * otherwise registers the device; in both cases a presenter callback receives the result.
 * showOptions and showLoadError both lead to the permission request, whose answer goes to
 * StartConsumer. proceed opens MainActivity and finishes this screen.
 */
package com.camera.pinhole.ui.start;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.api.CommonParams;
import app.api.service.ApiService;
import app.base.prefs.PrefsHelper;
import app.start.StartConsumer;
import app.start.presenter.OptionsCallback;
import app.start.presenter.RegisterCallback;
import app.start.presenter.StartPresenter;
import app.start.view.OptionsView;
import app.ui.dialog.AgreementDialog;
import app.ui.toast.ToastUtil;

import com.base.BaseActivity;
import com.camera.pinhole.R;
import com.camera.pinhole.ui.MainActivity;
import com.camera.pinhole.ui.start.bean.OptionsListBean;
import com.qnhlli.mvpbase.bean.AgreementBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import common.util.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher: the agreement on a first start, then the device registration (once) or the options,
 * then the permissions, then the main screen.
 */
public class StartActivity extends BaseActivity<StartPresenter> implements OptionsView {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_start;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. Without it, the AgreementBean posted by the
        // dialog would reach no subscriber here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        if (PrefsHelper.getInstance().getBoolean("FRIST_START")) {
            loadStartData();
        } else {
            new AgreementDialog().show(getSupportFragmentManager(), "agreement");
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgreement(AgreementBean bean) {
        loadStartData();
    }

    public void loadStartData() {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        // IS_REGISTER chooses the path. A device already registered only fetches the options;
        // otherwise registerDevice is sent with the same common params.
        if (PrefsHelper.getInstance().getBoolean("IS_REGISTER")) {
            api.getOptionsList(RetrofitClient.createBody(CommonParams.getParams()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OptionsCallback(getPresenter()));
        } else {
            api.registerDevice(RetrofitClient.createBody(CommonParams.getParams()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RegisterCallback(getPresenter()));
        }
    }

    /**
     * Stores each switch under its name, then asks for the permissions.
     */
    @Override
    public void showOptions(List<OptionsListBean> options) {
        for (OptionsListBean option : options) {
            // Each option becomes a boolean preference that is true only for status 1. For
            // example, {SHOPPING_MALL, 0} stores false. A later duplicate name overwrites an
            // earlier one.
            PrefsHelper.getInstance().putBoolean(option.getName(), option.getStatus() == 1);
        }
        requestPermissions();
    }

    @Override
    public void showLoadError() {
        // A failed load still moves on to the permissions, so the app starts with whatever switch
        // values were stored before.
        ToastUtil.show(this, "网络连接失败", Toast.LENGTH_SHORT);
        requestPermissions();
    }

    public void requestPermissions() {
        // Camera and storage-write permissions are asked for together, and StartConsumer receives
        // the outcome.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new StartConsumer(this));
    }

    public void proceed() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the launcher from the back stack, so going back from MainActivity does
        // not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered to an activity being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
