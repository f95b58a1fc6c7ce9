/*
 * Finds the size in bytes of the file at the given URL using a HEAD request, so no body is
 * downloaded.
 */
package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 获取远程APK文件的长度 (字节), 失败时为0
 */
public class GetDownApkLengthLoad extends AsyncTask<String, Void, Long> {

	private final String TAG = GetDownApkLengthLoad.class.getSimpleName();
	protected Activity mActivity;

	public GetDownApkLengthLoad(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	protected Long doInBackground(String... params) {
		long length = 0;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(20 * 1000);
			// Only a 200 reply is used. Any other status, a 20-second timeout or an exception
			// leaves the length at 0.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// This is -1 when the server sends no length header.
				length = conn.getContentLengthLong();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		Log.i(TAG, ">>> GetDownApkLengthLoad <<< length = " + length);
		return length;
	}
}
