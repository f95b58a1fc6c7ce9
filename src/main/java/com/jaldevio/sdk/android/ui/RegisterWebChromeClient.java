/*
 * Mirrors WebView page load progress onto RegisterActivity's progress bar. The bar is hidden once
 * loading reaches 100, and it is shown and updated for every lower value.
 */
package com.jaldevio.sdk.android.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RegisterWebChromeClient extends WebChromeClient {
    final RegisterActivity activity;

    RegisterWebChromeClient(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // A new load after a finished one makes the hidden bar visible again before its value
            // is set.
            if (activity.progressBar.getVisibility() == View.GONE)
                activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);

        }
    }
}
