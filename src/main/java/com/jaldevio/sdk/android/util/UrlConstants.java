package com.jaldevio.sdk.android.util;

public class UrlConstants {
	//正式
	public static String headUrl = "www.adwall.example/mobile";
	
	/**
	 * Ends in '?' so callback parameters can be appended directly.
	 */
	public static String CallBack="http://app.adwall.example/callback/appCallback_New.php?";
	
	//获取用户信息
	public static String getUSERINFO_PATH() {
		return "http://" + headUrl + "/?action=apiuserinfo";
	}

	//已完成任务列表
	public static String getTASKRECORDFINISHED_PATH() {
		return "http://" + headUrl + "/?action=myoffers&offertype=all";
	}

	//任务列表
	public static String getINTEGRALAPP_PATH() {
		return "http://" + headUrl + "/?action=appofferlist&type=all";
	}

	//调注册
	public static String getREGISTERINFO_PATH() {
		return "http://" + headUrl + "/?action=offerreg";
	}

	//注册码
	public static String getTASKINPUTDIALOG_PATH() {
		return "http://" + headUrl + "/?action=adpop";
	}

	//提交任务信息
	public static String getTASKDETAIL_PATH() {
		return "http://" + headUrl + "/?action=appofferdetail";
	}

	//获取APK下载地址通知服务器
	public static String getTASKDOWNAPK_PATH() {
		return "http://" + headUrl + "/?action=download";
	}

	//从服务器获取数据刷新vc数量
	public static String getFreshVcPoints_PATH() {
		return "http://" + headUrl + "/?action=userinfo";	
	}
}
