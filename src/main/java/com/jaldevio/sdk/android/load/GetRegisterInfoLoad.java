/*
 * Posts the request and passes the response to TaskDetailActivity's handler as what 5, calling
 * handleMessage directly on the main thread.
 */
package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.os.Message;

import com.jaldevio.sdk.android.ui.TaskDetailActivity;

/**
 * 获取注册信息, 结果交给TaskDetailActivity的handler (what 5)
 */
public class GetRegisterInfoLoad extends BaseAsyncLoader {

	public GetRegisterInfoLoad(Activity activity) {
		super(activity);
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
