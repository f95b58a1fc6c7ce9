/*
 * Holds shared string constants: server hosts and callback URLs for production, online test and a
 * LAN address, the APK storage folder, an MD5 parameter, and key names for stored settings. The
 * callback URLs end in '?' so a query string can be appended directly. The host constants carry no
 * scheme, so callers must add one.
 */
package com.jaldevio.sdk.android.util;

// sdkJar包内使用
public class ErtConstants {
	//储存APK文件路径
	public static final String ERTSDK_APKFILE = "/ErightApk";

	// 线上
	public static final String CALLBACKONLINE = "http://app.adwall.example/callback/appCallback_New.php?";
	// 线上测试
	public static final String CALLBACKONLINETEST = "http://mobile.adwall.example/app/callback/appCallback_New.php?";
	// 线下
	public static final String CALLBACKOFFLINE = "http://192.168.1.105/adwall/app/callback/app_callback.php";
	// 线上
	public static final String ONLINE = "www.adwall.example/mobile";
	// 线上测试
	public static final String ONLINETEST = "mobile.adwall.example/mobile";

	// 线下
	public static final String OFFLINE = "192.168.1.105/adwall/mobile";
	// MD5加密参数
	public static final String MD5_KEY = "YOUR_MD5_KEY";

	// 商户ID
	public static final String ERTSDK_PID = "ert_sdk_pid";
	
	//apk下载页面用的变量
	public static final String APK_DOWNLOADURL_KEY="apk_download_url";
	public static final String APK_DOWNLOADFILEDIRECTORY="apk_download_fileDirectory";
	public static final String APK_DOWNLOADFILENAME_KEY="apk_download_fileName";
	public static final String APK_DOWNLOADFILEAPPURL_KEY="apk_download_icon";
	
	
	// 用户ID
	public static final String ERTSDK_UID = "ert_sdk_uid";

	//TASKACTIVITY里面的验证码
	public static final String ERTSDK_CODE = "ert_sdk_code";

	//sharepreferenced中pid和pid的key
	public static final String ERTSDK_PREFERENCEPID="eright_pid";
	/**
	 * ErtSdkUtil.getPid reads the preferences named by ERTSDK_PREFERENCEPID and takes the entry
	 * stored under this key.
	 */
	public static final String ERTSDK_PREFERENCEPIDKEY="eright_pid_key";
	
	//用户信息跟tiduid保存在sharepreferences中
	public static final String SAVEMEMBERID="save_memberid";
	/**
	 * SAVEMEMBERID above names the preferences from which ErtSdkUtil reads both "member_id" and
	 * "token".
	 */
	public static final String SAVETIDUID="save_tid&uid";
	//用于保存userinfo获取到的用户vc数量
	public static final String SAVEPERSONPOINTS="personpoints";

}
