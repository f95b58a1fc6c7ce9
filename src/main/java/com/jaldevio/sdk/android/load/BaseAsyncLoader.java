package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.Map;

/**
 * 异步请求基类: 参数为Map (含"url"), 结果为服务器返回的字符串
 */
public abstract class BaseAsyncLoader extends AsyncTask<Map, Void, String> {

	protected Activity mActivity;
	// 服务器返回的结果
	protected String result = "";

	public BaseAsyncLoader(Activity activity) {
		this.mActivity = activity;
	}
}
