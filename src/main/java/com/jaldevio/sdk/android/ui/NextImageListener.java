/*
 * Moves the activity's gallery one image forward, using the static imagePosition that the gallery
 * adapter updates.
 */
package com.jaldevio.sdk.android.ui;

import android.view.View;

final class NextImageListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    NextImageListener(TaskDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Stops at the last index: with 3 images, position 2 fails 2 < 2.
        if (TaskDetailActivity.imagePosition < -1 + activity.imageList.size())
            activity.gallery.setSelection(TaskDetailActivity.imagePosition + 1);
    }
}
