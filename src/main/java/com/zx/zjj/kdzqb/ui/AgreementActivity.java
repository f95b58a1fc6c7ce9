/*
 * Shows the bundled agreement.html asset in a full-screen WebView with JavaScript enabled. The
 * back button only closes the screen.
 */
package com.zx.zjj.kdzqb.ui;

import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.base.ActivityBase;

public class AgreementActivity extends ActivityBase implements View.OnClickListener{
    @Override
    public void initLayout() {
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agreement_activity);
        WebView wView = (WebView) this.findViewById(R.id.wv);
        WebSettings wSet = wView.getSettings();
        // Sets the fallback encoding used when the page declares none, so the asset's UTF-8 text
        // is read correctly.
        wSet.setDefaultTextEncodingName("utf-8");
        wSet.setJavaScriptEnabled(true);
        wView.loadUrl("file:///android_asset/agreement.html");

    }
    @Override
    public void initListener() {
        left_back.setOnClickListener(this);
    }

    @Override
    public void initDisplay() {

    }

    @Override
    public void setOnHeaderClick() {

    }

    @Override
    public void refresh() {

    }
    @ViewInject(R.id.left_back)
    ImageView left_back;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_back:
                finish();
                break;
            default:
                break;
        }
    }

}
