/*
 * Lists other apps in a RecyclerView whose adapter holds the very adList object kept here.
 * initData posts the common params to app/list on the io scheduler and delivers the result on the
 * main thread to AppAdCallback, which is given this activity; showLoadError is the failure toast.
 */
package com.camera.pinhole.ui.more;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.CommonParams;
import app.api.service.ApiService;
import app.more.AppAdAdapter;
import app.more.AppAdCallback;
import app.ui.toast.ToastUtil;

import com.base.BaseActivity;
import com.camera.pinhole.R;
import com.camera.pinhole.ui.more.bean.AppAdListBean;

import common.util.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Other apps to download; a tap opens the download dialog for that app.
 */
public class MoreActivity extends BaseActivity {
    public List<AppAdListBean> adList = new ArrayList<>();
    public AppAdAdapter adapter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_more;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.line_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list object, so adList must be filled in place rather than
        // replaced for changes to show.
        adapter = new AppAdAdapter(adList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // BaseActivity calls initData after initView, so the adapter already exists by the time
        // the callback delivers.
        RetrofitClient.getRetrofit().create(ApiService.class).getAppList(RetrofitClient.createBody(CommonParams.getParams()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppAdCallback(this));
    }

    public void showLoadError() {
        // Shows a short toast saying loading failed.
        ToastUtil.show(this, "加载失败", Toast.LENGTH_SHORT);
    }
}
