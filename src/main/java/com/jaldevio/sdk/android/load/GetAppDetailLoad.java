/*
 * Posts the request and passes the response to TaskDetailActivity's handler as what 1. The
 * activity given must be a TaskDetailActivity, or the cast fails.
 */
package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.os.Message;

import com.jaldevio.sdk.android.ui.TaskDetailActivity;

/**
 * 获取任务详情, 结果交给TaskDetailActivity的handler (what 1)
 */
public class GetAppDetailLoad extends BaseAsyncLoader {

	public GetAppDetailLoad(Activity activity) {
		super(activity);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		((TaskDetailActivity) mActivity).mHandler.handleMessage(msg);
	}
}
