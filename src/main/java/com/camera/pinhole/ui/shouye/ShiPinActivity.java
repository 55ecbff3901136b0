/*
 * Shows videos in a vertical pager. initView wires a paging layout manager with a callback, plus a
 * child-attach listener, both built around this activity; initData then requests the first page.
 * loadMore posts the common params plus the page number to the video-list endpoint on the io
 * scheduler, and appends the answer to the adapter on the main thread. playVideo starts the player
 * inside the first attached child, and onPause releases every player.
 */
package com.camera.pinhole.ui.shouye;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.CommonParams;
import app.api.service.ApiService;
import app.base.net.BaseObserver;
import app.terminal.adapter.VideoAdapter;
import app.video.VideoActivityListener;
import app.video.VideoScrollListener;

import cn.jzvd.JZVideoPlayer;

import com.base.BaseActivity;
import com.camera.pinhole.R;
import com.camera.pinhole.ui.adapter.VideoPagerLayoutManager;
import com.camera.pinhole.ui.shouye.bean.ExpressionBean;
import com.qnhlli.lib.net.ResponseResult;

import common.util.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Full-page videos, one a page: the settled item plays, and the last one loads the next page.
 */
public class ShiPinActivity extends BaseActivity {
    /**
     * Page number sent with each list request, starting at 1.
     */
    public int page = 1;
    public int currentPosition = 0;
    public List<ExpressionBean> dataList = new ArrayList<>();
    public VideoAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_shipin;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.line_back).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.recyclerView);
        VideoPagerLayoutManager layoutManager = new VideoPagerLayoutManager(this, RecyclerView.VERTICAL);
        // The callback is set before the layout manager is attached, so it exists from the first
        // layout pass.
        layoutManager.shipinCallback = new VideoActivityListener(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(this);
        // The adapter is given dataList before setAdapter, so it starts from this list, which
        // stays empty until the first answer arrives.
        adapter.setNewInstance(dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(new VideoScrollListener(this));
    }

    @Override
    public void initData() {
        loadMore();
    }

    /**
     * Appends the videos of page to the list.
     */
    public void loadMore() {
        // Copies the common params into a new map, so putting "page" here never changes the map
        // that getParams returned.
        HashMap<String, Object> params = new HashMap<>(CommonParams.getParams());
        params.put("page", page);
        // The request runs on the io scheduler and delivers on the main thread, where the adapter
        // may be changed.
        RetrofitClient.getRetrofit().create(ApiService.class).getVideoList(RetrofitClient.createBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ExpressionBean>>() {
                    @Override
                    public void onSuccess(ResponseResult<List<ExpressionBean>> result) {
                        // A null payload is skipped, as is an answer arriving while the screen is
                        // finishing, so nothing is appended to a list no longer shown.
                        if (result.getData() != null && !isFinishing()) {
                            adapter.addData(result.getData());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    /**
     * Plays the item on screen.
     */
    public void playVideo() {
        // Takes the first attached child as the item on screen. A missing child, or a child
        // without a jz_video player, leads to no playback.
        View item = recyclerView.getChildAt(0);
        JzvdStdTikTok_new player = item == null ? null : item.findViewById(R.id.jz_video);
        if (player != null) {
            player.startVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every library player when the screen leaves the foreground, so playback does
        // not continue behind other screens.
        JZVideoPlayer.releaseAllVideos();
    }
}
