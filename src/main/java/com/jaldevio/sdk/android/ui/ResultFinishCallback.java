/*
 * Result callback that finishes the activity when the result equals the string "finish"; any other
 * value, null included, is ignored.
 */
package com.jaldevio.sdk.android.ui;

final class ResultFinishCallback implements TaskDetailActivity.ICallbackResult {
    final TaskDetailActivity activity;

    ResultFinishCallback(TaskDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void OnBackResult(Object result) {
        if ("finish".equals(result))
            activity.finish();
    }
}
