package com.jaldevio.sdk.android.ui;

final class ResultFinishCallback implements TaskDetailActivity.ICallbackResult {
    final TaskDetailActivity activity;

    ResultFinishCallback(TaskDetailActivity taskdetailactivity) {
        super();
        activity = taskdetailactivity;
    }

    /**
     * Closes the activity only for the exact string "finish". Every other result is ignored.
     */
    public final void OnBackResult(Object obj) {
        if ("finish".equals(obj))
            activity.finish();
    }
}
