/*
 * Posts the request, then hands the response text to the record fragment's handler as what 0. It
 * does this by calling handleMessage directly on the main thread.
 */
package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.os.Message;

import com.jaldevio.sdk.android.ui.IntegralActivity;

/**
 * 刷新用户的总币数, 结果交给记录Fragment的handler (what 0)
 */
public class FreshVcPointsLoad extends BaseAsyncLoader {

	public FreshVcPointsLoad(Activity activity) {
		super(activity);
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
