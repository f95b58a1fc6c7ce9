/*
 * Base for loaders whose first parameter map carries the target address under "url".
 * doInBackground posts the remaining entries and keeps the response in result. Subclasses hand
 * that result on in their onPostExecute.
 */
package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jaldevio.sdk.android.tools.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步请求基类: 参数为Map (含"url"), 结果为服务器返回的字符串
 */
public abstract class BaseAsyncLoader extends AsyncTask<Map, Void, String> {

	protected Activity mActivity;
	// 服务器返回的结果
	protected String result = "";

	public BaseAsyncLoader(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	protected String doInBackground(Map... params) {
		result = post(mActivity, params[0]);
		return result;
	}

	/**
	 * 把params中除"url"外的参数post到params的"url", 返回服务器的结果 (失败时为"")
	 */
	static String post(Context context, Map params) {
		String result = "";
		// Copies the map so that removing "url" leaves the caller's map intact. The address itself
		// is still read from the original map.
		Map values = new HashMap(params);
		values.remove("url");
		try {
			result = HttpUtils.sendPostLogin(context, (String) params.get("url"), values, "utf-8");
		} catch (Exception e) {
			Log.e("BaseAsyncLoader", e.getMessage(), e);
		}
		Log.i("BaseAsyncLoader", ">>> " + params.get("url") + " <<< result = " + result);
		return result;
	}
}
