/*
 * Dialog button listener that does nothing on click, so the dialog's own handling of the button is
 * the only effect.
 */
package com.jaldevio.sdk.android.ui;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final TaskDetailActivity activity;

    EmptyDialogClickListener(TaskDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
