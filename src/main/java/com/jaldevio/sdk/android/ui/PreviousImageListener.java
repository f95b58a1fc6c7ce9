package com.jaldevio.sdk.android.ui;

import android.view.View;

final class PreviousImageListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    PreviousImageListener(TaskDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        // instanceCounter is the last position the adapter reported. At 0 there is no earlier
        // image.
        if (TaskDetailActivity.instanceCounter > 0)
            activity.gallery.setSelection(-1 + TaskDetailActivity.instanceCounter);
    }
}
