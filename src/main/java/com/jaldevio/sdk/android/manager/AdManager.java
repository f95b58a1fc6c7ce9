/*
 * Keeps the process-wide pid and uid and the state of the user-info request that OffersManager
 * polls. init saves pid to preferences and checks the network. When online it marks the state
 * ACCESSING and starts GetUserInfoLoad; when offline it resets the state to ACCESSEMPTY and shows
 * a network-error toast. The success and failure states and the error message arrive only through
 * the public setters.
 */
package com.jaldevio.sdk.android.manager;

import android.content.Context;
import android.widget.Toast;

import com.jaldevio.sdk.android.load.GetUserInfoLoad;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.tools.SharedpreferenceUtils;
import com.jaldevio.sdk.android.tools.Tools;
import com.jaldevio.sdk.android.util.Log;
import com.jaldevio.sdk.android.util.UrlConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class AdManager {

	String TAG = AdManager.class.getSimpleName();
	
	/**
	 * Created on the first getInstance call and then reused, so the Context passed on that first
	 * call is the one this class keeps.
	 */
	private static AdManager instance;
	
	private Context mContext;
	private String pid;
	private String uid;
	private String errorMeg;
	
	public static int ACCESSEMPTY = 0; // 没访问成功
	public static int ACCESSING = 1; // 正在访问过程中
	public static int ACCESSGET = 2; // 访问成功
	public static int ACCESSFAIL = 3; // 访问失败
	/**
	 * Within this class only init changes the state, to ACCESSING or ACCESSEMPTY; ACCESSGET and
	 * ACCESSFAIL can only arrive through setAccessStatus.
	 */
	private int accessStatus = ACCESSEMPTY;
	public SharedpreferenceUtils preference;
	
	public AdManager(Context context) {
		this.mContext = context;
		preference = new SharedpreferenceUtils(mContext);
	}
	
	public static AdManager getInstance(Context context) {
		if(instance == null) {
			instance = new AdManager(context);
		}
		return instance;
	}
	
	public int getAccessStatus() {
		return accessStatus;
	}
	
	public String getErrorMeg() {
		return errorMeg;
	}

	public String getPid() {
		return pid;
	}
	
	public String getUid() {
		return uid;
	}
	
	/**
	 * 保存pid并在有网络时异步请求用户信息
	 * */
	public void init(String pid, String uid) {
		Log.i(TAG, "pid = " + pid + ", uid = " + uid);
		
		this.pid = pid;
		this.uid = uid;
		Map pidInfo = new HashMap();
		pidInfo.put("eright_pid_key", this.pid);
		// pid is saved before the network check, so it is stored even when no request is made.
		preference.saveSharePreference("eright_pid", pidInfo);
		
		String imei = Tools.getPhoneIMEI(mContext);
		if (Tools.isNetConnect(mContext)) {
			Map toLoadPath = new HashMap();
			toLoadPath.put("url", UrlConstants.getUSERINFO_PATH());
			toLoadPath.put("ert_sdk_pid", pid);
			toLoadPath.put("ert_sdk_uid", uid);
			toLoadPath.put("ert_sdk_code", imei);
			// The state changes before the task starts, so a poll that runs in between reads
			// ACCESSING instead of ACCESSEMPTY and does not start a second init.
			setAccessStatus(ACCESSING);
			// Each call creates a new cached thread pool for this one task.
			new GetUserInfoLoad(mContext).executeOnExecutor(Executors
					.newCachedThreadPool(), new Map[] { toLoadPath });
		} else {
			setAccessStatus(ACCESSEMPTY);
			Toast.makeText(mContext, MResource.getIdByName(mContext, "string",
					"network_error"), Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	public void setAccessStatus(int status) {
		this.accessStatus = status;
	}
	
	/**
	 * 开启显示Log的开关
	 * */
	public void setEnableDebugLog(boolean isLog) {
		Log.setSwitch(isLog);
	}
	
	public void setErrorMeg(String errorMeg) {
		this.errorMeg = errorMeg;
	}
}
