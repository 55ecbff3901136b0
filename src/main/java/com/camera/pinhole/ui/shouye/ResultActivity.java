/*
 * Lists the terminals passed in the intent through ResultAdapter, in a vertical list. It loads
 * nothing itself, so initData stays empty and a back control just closes the screen.
 */
package com.camera.pinhole.ui.shouye;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.terminal.adapter.ResultAdapter;

import com.base.BaseActivity;
import com.camera.pinhole.R;
import com.camera.pinhole.ui.shouye.bean.TerminalBean;

import java.util.List;

/**
 * The scan's result: the terminals of the "data" extra.
 */
public class ResultActivity extends BaseActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Going back only finishes this screen, returning to whatever started it.
        findViewById(R.id.feedback_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The unchecked cast expects the "data" extra to be a List of TerminalBean, such as the
        // ArrayList that ScanTest puts there.
        recyclerView.setAdapter(new ResultAdapter((List<TerminalBean>) getIntent().getSerializableExtra("data"), this));
    }

    @Override
    public void initData() {
    }
}
