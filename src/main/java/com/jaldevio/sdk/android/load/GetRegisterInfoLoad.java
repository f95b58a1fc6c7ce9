package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.jaldevio.sdk.android.tools.HttpUtils;
import com.jaldevio.sdk.android.ui.TaskDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取注册信息, 结果交给TaskDetailActivity的handler (what 5)
 */
public class GetRegisterInfoLoad extends BaseAsyncLoader {

	private final String TAG = GetRegisterInfoLoad.class.getSimpleName();

	public GetRegisterInfoLoad(Activity activity) {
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
		Log.i(TAG, ">>> GetRegisterInfoLoad <<< result = " + result);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		Message msg = new Message();
		msg.what = 5;
		msg.obj = result;
		((TaskDetailActivity) mActivity).mHandler.handleMessage(msg);
	}
}
