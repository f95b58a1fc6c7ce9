package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.jaldevio.sdk.android.tools.HttpUtils;
import com.jaldevio.sdk.android.ui.IntegralActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取任务列表 (status "reward", 交给任务Fragment的handler, what 1)
 * 或任务记录 (status "record", 交给记录Fragment的handler, what 为 select_type)
 */
public class GetIntegralAppLoad extends BaseAsyncLoader {

	private final String TAG = GetIntegralAppLoad.class.getSimpleName();
	private String status;
	private String selectType;

	public GetIntegralAppLoad(Activity activity) {
		super(activity);
	}

	@Override
	protected String doInBackground(Map... params) {
		status = (String) params[0].get("status");
		selectType = (String) params[0].get("select_type");
		Map values = new HashMap(params[0]);
		values.remove("url");
		try {
			result = HttpUtils.sendPostLogin(mActivity, (String) params[0].get("url"), values, "utf-8");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		Log.i(TAG, ">>> GetIntegralAppLoad <<< status = " + status + ", result = " + result);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		Message msg = new Message();
		msg.obj = result;
		if ("reward".equals(status)) {
			msg.what = 1;
			IntegralActivity.rewardFragment.mHandler.handleMessage(msg);
		} else if ("record".equals(status)) {
			msg.what = Integer.parseInt(selectType);
			IntegralActivity.recordFragment.mHandler.handleMessage(msg);
		}
	}
}
