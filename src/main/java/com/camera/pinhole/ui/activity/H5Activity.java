/*
 * Shows one web page with a caption above it. toH5Activity puts the page address and caption into
 * the launching Intent under the keys "url" and "title", and initView reads them back, sets up the
 * WebView and loads the page.
 */
package com.camera.pinhole.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.base.BaseActivity;
import com.camera.pinhole.R;

public class H5Activity extends BaseActivity implements View.OnClickListener {
    public WebView webView;
    public TextView titleView;
    /**
     * Starts this screen from any Context. The extra keys must match the ones read in initView, or
     * getStringExtra returns null for the address and the caption.
     */
    public static void toH5Activity(Context context,String url,String title){
        Intent intent =new Intent(context,H5Activity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_h5;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        webView=findViewById(R.id.myWebView);
        titleView=findViewById(R.id.title);
        findViewById(R.id.feedback_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);//支持js
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());


        String url=getIntent().getStringExtra("url");
        webView.loadUrl(url);
        titleView.setText(getIntent().getStringExtra("title"));


    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
