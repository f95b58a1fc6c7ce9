package com.jaldevio.sdk.android.ui;

import android.content.DialogInterface;

/**
 * Ignores the click. The activity field is stored but never read here.
 */
final class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final TaskDetailActivity activity;

    EmptyDialogClickListener(TaskDetailActivity taskdetailactivity) {
        super();
        activity = taskdetailactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
