/*
 * Handles the activity-destroy callback of ActivityListence by logging under the InitActivity's
 * tag and then finishing that InitActivity, so the host screen closes with it.
 */
package com.jaldevio.sdk.android.ui;

import android.content.Context;
import android.util.Log;

import com.jaldevio.sdk.android.listencer.ActivityListence;

/**
 * 回调接口监听器
 */
final class OffersWallListener implements ActivityListence {
    final InitActivity activity;

    OffersWallListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityDestroy(Context context) {
        Log.i(activity.TAG, "Over");
        activity.finish();
    }
}
