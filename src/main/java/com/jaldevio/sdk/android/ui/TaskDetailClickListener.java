/*
 * Click listener that asks the activity to load the task detail again each time its view is
 * clicked.
 */
package com.jaldevio.sdk.android.ui;

import android.view.View;

final class TaskDetailClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    TaskDetailClickListener(TaskDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.loadTaskDetail();
    }
}
