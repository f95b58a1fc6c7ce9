/*
 * Submits the text typed into the dialog's input field as a background InputDialogTaskLoad
 * request, together with the user's ids, token, offer id and config id.
 */
package com.jaldevio.sdk.android.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jaldevio.sdk.android.load.InputDialogTaskLoad;
import com.jaldevio.sdk.android.util.UrlConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

final class SubmitInputDialogListener implements android.content.DialogInterface.OnClickListener {
    private final EditText input;
    final TaskDetailActivity activity;

    SubmitInputDialogListener(TaskDetailActivity activity, EditText input) {
        super();
        this.activity = activity;
        this.input = input;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The text is sent as typed; an empty field still sends a request.
        String text = input.getText().toString();
        Map map = new HashMap();
        map.put("url", UrlConstants.getTASKINPUTDIALOG_PATH());
        map.put("pid", activity.ertSdkUtil.getPid());
        map.put("member_id", activity.ertSdkUtil.getMemberId());
        map.put("token", activity.ertSdkUtil.getToken());
        map.put("oid", activity.offerId);
        // taskDetail must already be set; in the shown code the dialog opens only after the click
        // listener found it non-null.
        map.put("config_id", activity.taskDetail.getAd_config_id());
        map.put("submit_data", text);
        (new InputDialogTaskLoad(activity)).executeOnExecutor(Executors.newCachedThreadPool(), new Map[] {
            map
        });
    }
}
