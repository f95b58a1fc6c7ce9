/*
 * Keeps process-wide SDK session state behind a lazily created singleton. The member ID, token and
 * pid are each cached in a field after first being read from SharedPreferences, alongside a list
 * of registered activities and a download flag. When a required value is missing, the getters show
 * an application_error toast and call exit, which finishes every registered activity. Screens must
 * call addActivity for that shutdown to reach them.
 */
package com.jaldevio.sdk.android.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.tools.SharedpreferenceUtils;

import java.util.ArrayList;
import java.util.Map;

public class ErtSdkUtil {
    private Context mContext;
    public static ErtSdkUtil ertSdkUtil;
    private boolean download;
    private String memberId;
    private String token;
    private String pid;
    SharedpreferenceUtils preference;
    /**
     * Raw list filled by addActivity; exit finishes the entries in order and then empties the
     * list, so a second exit does nothing.
     */
    private ArrayList activities = new ArrayList();

    public ErtSdkUtil(Context context) {
        mContext = context;
        preference = new SharedpreferenceUtils(mContext);
    }

    public static ErtSdkUtil getInstance(Context context) {
        // The instance keeps the context from the first call; contexts passed on later calls are
        // ignored.
        if (ertSdkUtil == null) {
            ertSdkUtil = new ErtSdkUtil(context);
        }
        return ertSdkUtil;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Object activity : activities) {
            ((Activity) activity).finish();
        }
        activities.clear();
    }

    public String getMemberId() {
        // The cached value is reused once it is non-empty. On a missing or empty stored entry the
        // method still returns after the toast and exit, giving back the old null or empty value.
        if (TextUtils.isEmpty(memberId)) {
            Map<String, Object> map = preference.getSharePreference(ErtConstants.SAVEMEMBERID);
            if (map.get("member_id") == null || "".equals(map.get("member_id"))) {
                Toast.makeText(mContext, mContext.getResources().getString(MResource.getIdByName(mContext, "string", "application_error")), Toast.LENGTH_LONG).show();
                exit();
            } else {
                memberId = map.get("member_id").toString();
            }

        }
        return memberId;
    }

    /**
     * Reloads the member ID without the error path; an empty stored value leaves the cached one
     * unchanged, so it cannot be cleared this way.
     */
    public void setMemberId() {
        Map<String, Object> map = preference.getSharePreference(ErtConstants.SAVEMEMBERID);
        if (map.get("member_id") != null && !"".equals(map.get("member_id"))) {
            memberId = map.get("member_id").toString();
        }
    }
    public String getPid() {
                if (TextUtils.isEmpty(pid)) {
                    Map<String, Object> map = preference.getSharePreference(ErtConstants.ERTSDK_PREFERENCEPID);
                    // Appending "" turns the stored object into text before the emptiness check,
                    // so non-string values such as numbers are accepted.
                    if (map.get(ErtConstants.ERTSDK_PREFERENCEPIDKEY) == null || TextUtils.isEmpty((map.get(ErtConstants.ERTSDK_PREFERENCEPIDKEY)+""))) {
                        Toast.makeText(mContext, mContext.getResources().getString(MResource.getIdByName(mContext, "string", "application_error")), Toast.LENGTH_LONG).show();
                        exit();
                    } else {
                        pid = map.get(ErtConstants.ERTSDK_PREFERENCEPIDKEY).toString();
                    }

                }
                return pid;
            }
    
    public String getToken() {
                if (TextUtils.isEmpty(token)) {
                    // The token lives in the same preferences as the member ID, under the key
                    // "token".
                    Map<String, Object> map = preference.getSharePreference(ErtConstants.SAVEMEMBERID);
                    if (map.get("token") == null || "".equals(map.get("token"))) {
                        Toast.makeText(mContext, mContext.getResources().getString(MResource.getIdByName(mContext, "string", "application_error")), Toast.LENGTH_LONG).show();
                        exit();
                    } else {
                        token = map.get("token").toString();
                    }
        
                }
                return token;
            }

    public void setToken() {
        Map<String, Object> map = preference.getSharePreference(ErtConstants.SAVEMEMBERID);
        if (map.get("token") != null && !"".equals(map.get("token"))) {
            token = map.get("token").toString();
        }
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
