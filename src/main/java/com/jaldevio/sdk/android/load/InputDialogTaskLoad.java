/*
 * Sends one form submission to the server on a background thread and passes the reply to the task
 * detail screen. doInBackground copies six known keys from the first parameter map into a new map.
 * It logs them with the token masked, then POSTs them through HttpUtils to the map's "url" entry.
 * onPostExecute wraps the reply in a Message with code 4 and hands it to the activity's handler.
 */
package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.jaldevio.sdk.android.tools.HttpUtils;
import com.jaldevio.sdk.android.ui.TaskDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class InputDialogTaskLoad extends BaseAsyncLoader{

	private final String TAG = InputDialogTaskLoad.class.getSimpleName();
	
	public InputDialogTaskLoad(Activity activity) {
		super(activity);
	}

	@Override
	protected String doInBackground(Map... params) {
		// Only these six keys go into the POST body, so any other entry of params[0], "url"
		// included, is left out. A key absent from params[0] is sent with a null value.
		Map values = new HashMap();
		values.put("pid", params[0].get("pid"));
		values.put("member_id", params[0].get("member_id"));
		values.put("token", params[0].get("token"));
		values.put("oid", params[0].get("oid"));
		values.put("config_id", params[0].get("config_id"));
		values.put("submit_data", params[0].get("submit_data"));
		
		// the token is masked so it does not end up in the log
		Log.d(TAG, " >>> InputDialogTaskLoad <<< url = " + (String) params[0].get("url") 
				+ "&pid=" + values.get("pid") 
				+ "&member_id=" + values.get("member_id") 
				+ "&token=" + (values.get("token") != null ? "***" : null) 
				+ "&oid=" + values.get("oid") 
				+ "&config_id=" + values.get("config_id") 
				+ "&submit_data=" + values.get("submit_data"));
		
		try {
			result = HttpUtils.sendPostLogin(mActivity,(String) params[0].get("url"), values, "utf-8");
		} catch (Exception e) {
			// A failure is only logged, so result keeps whatever value it held before the call and
			// is returned as is; the exception never reaches onPostExecute.
			Log.e(TAG, e.getMessage(), e);
		}
		Log.i(TAG, ">>> InputDialogTaskLoad <<< result = " + result);
		return result;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// handleMessage is called directly, so the reply is handled at once on the UI thread
		// instead of being queued. mActivity must be a TaskDetailActivity, or the cast throws
		// ClassCastException.
		Message msg = new Message();
		msg.what = 4;
		msg.obj = result;
		((TaskDetailActivity)mActivity).mHandler.handleMessage(msg);
	}
}
