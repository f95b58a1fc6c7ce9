/*
 * Posts the first parameter map to UrlConstants.CallBack in UTF-8 on a background thread and
 * returns the response text. Any failure is logged and yields an empty string.
 */
package com.jaldevio.sdk.android.load;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jaldevio.sdk.android.tools.HttpUtils;
import com.jaldevio.sdk.android.util.UrlConstants;

import java.util.Map;

/**
 * 领取任务奖励: 把参数提交到UrlConstants.CallBack, 返回服务器的结果
 */
public class ApkUserdTaskLoad extends AsyncTask<Map, Void, String> {

	private final String TAG = ApkUserdTaskLoad.class.getSimpleName();
	private Context mContext;

	public ApkUserdTaskLoad(Context context) {
		this.mContext = context;
	}

	@Override
	protected String doInBackground(Map... params) {
		// Stays "" if the post throws, so callers see an empty string on failure.
		String result = "";
		try {
			result = HttpUtils.sendPostLogin(mContext, UrlConstants.CallBack, params[0], "utf-8");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		Log.i(TAG, ">>> ApkUserdTaskLoad <<< result = " + result);
		return result;
	}
}
