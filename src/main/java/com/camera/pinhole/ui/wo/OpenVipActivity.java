/*
 * A membership screen with two actions: back finishes it, and the trial button opens
 * TrialConfirmDialog under the tag "trial". It loads no data of its own.
 */
package com.camera.pinhole.ui.wo;

import android.os.Bundle;

import app.operation.dialog.TrialConfirmDialog;

import com.base.BaseActivity;
import com.camera.pinhole.R;

public class OpenVipActivity extends BaseActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_open_vip;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.line_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_trial).setOnClickListener(v -> new TrialConfirmDialog().show(getSupportFragmentManager(), "trial"));
    }

    @Override
    public void initData() {
    }
}
