package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.jaldevio.sdk.android.tools.HttpUtils;
import com.jaldevio.sdk.android.ui.IntegralActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 刷新用户的总币数, 结果交给记录Fragment的handler (what 0)
 */
public class FreshVcPointsLoad extends BaseAsyncLoader {

	private final String TAG = FreshVcPointsLoad.class.getSimpleName();

	public FreshVcPointsLoad(Activity activity) {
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
		Log.i(TAG, ">>> FreshVcPointsLoad <<< result = " + result);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		Message msg = new Message();
		msg.what = 0;
		msg.obj = result;
		IntegralActivity.recordFragment.mHandler.handleMessage(msg);
	}
}
