/*
 * Posts the registration request through BaseAsyncLoader.post and turns the reply into AdManager's
 * access status on the main thread. An empty reply or "-9" fails at once. A reply whose flg is "1"
 * has its member_id and token saved and loaded into ErtSdkUtil before the status becomes
 * ACCESSGET. Any other flg stores the server's error message and fails.
 */
package com.jaldevio.sdk.android.load;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.jaldevio.sdk.android.manager.AdManager;
import com.jaldevio.sdk.android.message.CommonMessage;
import com.jaldevio.sdk.android.tools.JsonTools;
import com.jaldevio.sdk.android.tools.SharedpreferenceUtils;
import com.jaldevio.sdk.android.util.ErtConstants;
import com.jaldevio.sdk.android.util.ErtSdkUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册/获取用户信息: 成功时保存member_id和token, 并把AdManager的状态设为ACCESSGET, 否则为ACCESSFAIL
 */
public class GetUserInfoLoad extends AsyncTask<Map, Void, String> {

	private final String TAG = GetUserInfoLoad.class.getSimpleName();
	private Context mContext;

	public GetUserInfoLoad(Context context) {
		this.mContext = context;
	}

	@Override
	protected String doInBackground(Map... params) {
		return BaseAsyncLoader.post(mContext, params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		AdManager adManager = AdManager.getInstance(mContext);
		// TextUtils.isEmpty also covers null, so a failed post, which returns "", lands here.
		if (TextUtils.isEmpty(result) || "-9".equals(result)) {
			Log.e(TAG, ">>> GetUserInfoLoad <<< 服务器出错  result = " + result);
			adManager.setAccessStatus(AdManager.ACCESSFAIL);
			return;
		}
		CommonMessage message = JsonTools.getCommonMessage(result);
		if ("1".equals(message.getFlg())) {
			try {
				JSONObject json = new JSONObject(result);
				Map map = new HashMap();
				map.put("member_id", json.getString("member_id"));
				map.put("token", json.getString("token"));
				// Saved before ErtSdkUtil's setters run, so the preferences already hold the new
				// values when those setters are called.
				new SharedpreferenceUtils(mContext).saveSharePreference(ErtConstants.SAVEMEMBERID, map);
				ErtSdkUtil ertSdkUtil = ErtSdkUtil.getInstance(mContext);
				ertSdkUtil.setMemberId();
				ertSdkUtil.setToken();
				adManager.setAccessStatus(AdManager.ACCESSGET);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
				adManager.setAccessStatus(AdManager.ACCESSFAIL);
			}
		} else {
			Log.e(TAG, ">>> GetUserInfoLoad <<< flag = " + message.getFlg() + ", errorMessage = " + message.getErrorMessage());
			adManager.setErrorMeg(message.getErrorMessage());
			adManager.setAccessStatus(AdManager.ACCESSFAIL);
		}
	}
}
