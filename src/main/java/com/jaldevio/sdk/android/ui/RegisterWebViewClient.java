/*
 * Keeps link navigation inside RegisterActivity's WebView and logs page load errors with their
 * code, description and failing URL.
 */
package com.jaldevio.sdk.android.ui;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RegisterWebViewClient extends WebViewClient {
    final RegisterActivity activity;

    RegisterWebViewClient(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.i("msg", "errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true stops the system from handing the
        // link to another app.
        view.loadUrl(url);
        return true;
    }
}
