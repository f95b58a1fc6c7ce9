/*
 * Closes the owning IntegralActivity by calling finish on it when the view this listener is
 * attached to is clicked.
 */
package com.jaldevio.sdk.android.ui;

import android.view.View;

/**
 * “返回”监听器
 */
final class BackClickListener implements View.OnClickListener {
    final IntegralActivity activity;

    BackClickListener(IntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
