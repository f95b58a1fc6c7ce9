/*
 * Handles the back button on RegisterActivity. It steps back through the WebView's history while
 * history entries remain, and only when none are left does it fall back to the activity's normal
 * back handling.
 */
package com.jaldevio.sdk.android.ui;

import android.view.View;

/**
 * “返回”监听器
 */
final class RegisterBackClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.onBackPressed();
        }
    }
}
