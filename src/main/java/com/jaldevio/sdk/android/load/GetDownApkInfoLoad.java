/*
 * Posts the request and passes the response to TaskDetailActivity's handler as what 3, calling
 * handleMessage directly rather than queuing a message.
 */
package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.os.Message;

import com.jaldevio.sdk.android.ui.TaskDetailActivity;

/**
 * 获取APK下载信息, 结果交给TaskDetailActivity的handler (what 3)
 */
public class GetDownApkInfoLoad extends BaseAsyncLoader {

	public GetDownApkInfoLoad(Activity activity) {
		super(activity);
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
