package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.jaldevio.sdk.android.tools.HttpUtils;
import com.jaldevio.sdk.android.ui.TaskDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取APK下载信息, 结果交给TaskDetailActivity的handler (what 3)
 */
public class GetDownApkInfoLoad extends BaseAsyncLoader {

	private final String TAG = GetDownApkInfoLoad.class.getSimpleName();

	public GetDownApkInfoLoad(Activity activity) {
		super(activity);
	}

	@Override
	protected String doInBackground(Map... params) {
		Map values = new HashMap(params[0]);
		values.remove("url");
		try {
			result = HttpUtils.sendPostLogin(mActivity, (String) params[0].get("url"), values, "utf-8");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		Log.i(TAG, ">>> GetDownApkInfoLoad <<< result = " + result);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		Message msg = new Message();
		msg.what = 3;
		msg.obj = result;
		((TaskDetailActivity) mActivity).mHandler.handleMessage(msg);
	}
}
