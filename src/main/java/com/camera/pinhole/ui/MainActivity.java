/*
 * Raw BaseActivity subclass, so it runs without a presenter. On first creation it adds
 * HomeFragment to the container plus a view-less UpdateCheckFragment, and its more-apps button
 * opens MoreActivity.
 */
package com.camera.pinhole.ui;

import android.content.Intent;
import android.os.Bundle;

import app.home.fragment.HomeFragment;
import app.update.UpdateCheckFragment;

import com.base.BaseActivity;
import com.camera.pinhole.R;
import com.camera.pinhole.ui.more.MoreActivity;

/**
 * The main screen: HomeFragment, the update check, and the way to the other apps.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Skipped on re-creation because the fragment manager restores both fragments itself, and
        // adding them again would duplicate them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new HomeFragment(), "home")
                    .add(new UpdateCheckFragment(), "update")
                    .commit();
        }
        findViewById(R.id.more_apps).setOnClickListener(v -> startActivity(new Intent(this, MoreActivity.class)));
    }

    @Override
    public void initData() {
    }
}
