package com.jaldevio.sdk.android.ui;

import android.view.View;

final class PreviousImageListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    PreviousImageListener(TaskDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        // imagePosition is the last position the adapter reported. At 0 there is no earlier
        // image.
        if (TaskDetailActivity.imagePosition > 0)
            activity.gallery.setSelection(-1 + TaskDetailActivity.imagePosition);
    }
}
