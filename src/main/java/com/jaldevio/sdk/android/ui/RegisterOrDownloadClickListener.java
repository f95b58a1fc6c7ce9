/*
 * Handles the install, open or register button. Depending on the loaded task detail, it either
 * opens the input dialog or sends a register or download info request in the background, using the
 * activity's downloadState to choose between them.
 */
package com.jaldevio.sdk.android.ui;

import android.view.View;
import android.widget.Toast;

import com.jaldevio.sdk.android.load.GetDownApkInfoLoad;
import com.jaldevio.sdk.android.load.GetRegisterInfoLoad;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.tools.Tools;
import com.jaldevio.sdk.android.util.UrlConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

final class RegisterOrDownloadClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    RegisterOrDownloadClickListener(TaskDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // Any click while the activity is not visible, or while a download is reported in
        // progress, only shows the apk_down_now toast.
        if (activity.isVisible && !activity.ertSdkUtil.isDownload())
        {
            // Before the task detail has loaded, a click does nothing at all.
            if (activity.taskDetail != null)
            {
                // The popup check comes first, so a task with popup 1 always opens the dialog,
                // even when downloadState is 1.
                if ("1".equals(activity.taskDetail.getPopup())) {
                    TaskDetailActivity.showInputDialog(activity, activity.taskDetail.getAd_validate_txt());
                } else {
                    Map map = new HashMap();
                    map.put("pid", activity.ertSdkUtil.getPid());
                    map.put("oid", activity.offerId);
                    map.put("code", Tools.getMacAddress(activity.mContext));
                    map.put("member_id", activity.ertSdkUtil.getMemberId());
                    map.put("token", activity.ertSdkUtil.getToken());
                    // State 1 is set by the handler for offer types 16, 17 and 18; states 2 and 3
                    // both request download info.
                    if (activity.downloadState == 1) {
                        map.put("url", UrlConstants.getREGISTERINFO_PATH());
                        (new GetRegisterInfoLoad(activity)).executeOnExecutor(Executors.newCachedThreadPool(), new Map[] {
                                map
                        });
                    } else {
                        map.put("url", UrlConstants.getTASKDOWNAPK_PATH());
                        (new GetDownApkInfoLoad(activity)).executeOnExecutor(Executors.newCachedThreadPool(), new Map[] {
                                map
                        });
                    }
                }
            }
        } else {
            Toast.makeText(activity.mContext, activity.getResources().getString(MResource.getIdByName(activity.mContext, "string", "apk_down_now")), Toast.LENGTH_SHORT).show();
        }
    }
}
