/*
 * Connects the task detail activity to the download service and starts the download once the
 * binding completes.
 */
package com.jaldevio.sdk.android.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.jaldevio.sdk.android.service.DownloadFileService.DownloadBinder;

final class DownloadServiceConnection implements ServiceConnection {
    final TaskDetailActivity activity;

    DownloadServiceConnection(TaskDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast needs the service to hand back its DownloadBinder in the same process; any
        // other IBinder here throws ClassCastException.
        activity.downloadBinder = (DownloadBinder) service;
        Log.d(activity.TAG, "onServiceConnected");
        activity.isBound = true;
        activity.downloadBinder.addCallback(activity.callbackResult);
        activity.downloadBinder.start();
    }

    public final void onServiceDisconnected(ComponentName name) {
        // downloadBinder is left set; only isBound records that the connection is gone.
        activity.isBound = false;
    }
}
