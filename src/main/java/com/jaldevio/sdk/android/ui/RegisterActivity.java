/*
 * Shows a web registration page: onCreate drops the title bar, inflates the sdk_register layout,
 * wires the back icon and title, then loads the "url" intent extra into a WebView with JavaScript
 * on. Every layout, view and string id is looked up by type and name through
 * MResource.getIdByName, and the back listener and both web clients receive this activity.
 */
package com.jaldevio.sdk.android.ui;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldevio.sdk.android.tools.MResource;

/**
 * 注册任务界面
 */
public class RegisterActivity extends BaseActivity {
    WebView webView;// 注册页面
    ProgressBar progressBar;// 加载进度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 对应 sdk_register
        setContentView(MResource.getIdByName(this, "layout", "sdk_register"));
        ertSdkUtil.addActivity(this);

        // 返回按钮
        findViewById(MResource.getIdByName(this, "id", "icon_back")).setOnClickListener(new RegisterBackClickListener(this));
        // 加载标题
        ((TextView) findViewById(MResource.getIdByName(this, "id", "tv_title"))).setText(MResource.getIdByName(this, "string", "text_register"));
        progressBar = (ProgressBar) findViewById(MResource.getIdByName(this, "id", "progressbar"));
        webView = (WebView) findViewById(MResource.getIdByName(this, "id", "webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new RegisterWebViewClient(this));
        webView.setWebChromeClient(new RegisterWebChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
