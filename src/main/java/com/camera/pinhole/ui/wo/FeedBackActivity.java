/*
 * Collects feedback text and a contact field and sends them. submit refuses blank content with a
 * toast. Otherwise it shows a loading indicator and posts the common params plus both trimmed
 * fields to the feedback endpoint. FeedBackCallback receives the answer, and onSubmitCompleted
 * hides the indicator again.
 */
package com.camera.pinhole.ui.wo;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import app.api.CommonParams;
import app.api.service.ApiService;
import app.feedback.FeedBackCallback;
import app.ui.toast.ToastUtil;

import com.base.BaseActivity;
import com.camera.pinhole.R;

import common.util.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FeedBackActivity extends BaseActivity {
    public EditText feedbackInput;
    public EditText contactInput;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.line_back).setOnClickListener(v -> finish());
        feedbackInput = findViewById(R.id.feedback_et);
        contactInput = findViewById(R.id.contact_et);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void initData() {
    }

    public void submit() {
        // Trimming makes input of only spaces count as empty, so it is refused.
        String content = feedbackInput.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtil.show(this, "请填写反馈内容", Toast.LENGTH_SHORT);
            return;
        }
        // Copies into a new map so the map that getParams returned is not modified.
        HashMap<String, Object> params = new HashMap<>(CommonParams.getParams());
        params.put("content", content);
        // Contact is sent even when empty; only the content is required.
        params.put("contact", contactInput.getText().toString().trim());
        // Paired with hideLoading in onSubmitCompleted; the indicator stays up until that method
        // runs.
        showLoading("");
        RetrofitClient.getRetrofit().create(ApiService.class).feedback(RetrofitClient.createBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedBackCallback(this));
    }

    /**
     * The request failed: the wait ends and the text stays for another try.
     */
    public void onSubmitCompleted() {
        hideLoading();
    }
}
