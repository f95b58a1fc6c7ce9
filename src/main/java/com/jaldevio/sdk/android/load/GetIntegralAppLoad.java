/*
 * Posts a list request and routes the response by the request's "status". "reward" goes to the
 * task fragment as what 1, and "record" goes to the record fragment with what set to select_type.
 * Any other status drops the response.
 */
package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.os.Message;

import com.jaldevio.sdk.android.ui.IntegralActivity;

import java.util.Map;

/**
 * 获取任务列表 (status "reward", 交给任务Fragment的handler, what 1)
 * 或任务记录 (status "record", 交给记录Fragment的handler, what 为 select_type)
 */
public class GetIntegralAppLoad extends BaseAsyncLoader {

	private String status;
	private String selectType;

	public GetIntegralAppLoad(Activity activity) {
		super(activity);
	}

	@Override
	protected String doInBackground(Map... params) {
		// Captured during the background step so that onPostExecute, which runs after it, can
		// route the result.
		status = (String) params[0].get("status");
		selectType = (String) params[0].get("select_type");
		return super.doInBackground(params);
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
			// select_type must be an integer string here, for example "2" gives what 2. Otherwise
			// parseInt throws.
			msg.what = Integer.parseInt(selectType);
			IntegralActivity.recordFragment.mHandler.handleMessage(msg);
		}
	}
}
