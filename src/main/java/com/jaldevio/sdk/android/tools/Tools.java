/*
 * Static helpers for device identifiers, connectivity, the APK download folder and file name, coin
 * text formatting and installed-package checks. Each one reads only the system or its arguments
 * and keeps no state.
 */
package com.jaldevio.sdk.android.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jaldevio.sdk.android.util.ErtConstants;

import java.io.File;
import java.math.BigDecimal;

/**
 * @description :: 常用工具类
 */
public class Tools {

	/**
	 * 获取手机IMEI, 取不到时为空字符串
	 */
	public static String getPhoneIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission and throws SecurityException without it. A
		// null id becomes "".
		String imei = tm.getDeviceId();
		return imei == null ? "" : imei;
	}

	/**
	 * 检查是否有网络
	 */
	public static boolean isNetConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives false.
		return info != null && info.isConnected();
	}

	/**
	 * 获取MAC地址, 取不到时为空字符串
	 */
	public static String getMacAddress(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		if (info == null || info.getMacAddress() == null) {
			return "";
		}
		return info.getMacAddress();
	}

	/**
	 * APK保存目录 (不存在时创建)
	 */
	public static String getFileDirectory(String oid, String tid) {
		// For example, oid "7" and tid "12" give the folder "7_12" under external storage plus
		// ERTSDK_APKFILE. A failed mkdirs is not reported.
		File dir = new File(Environment.getExternalStorageDirectory() + ErtConstants.ERTSDK_APKFILE, oid + "_" + tid);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * APK文件名: 文件名_版本.apk
	 */
	public static String getApkName(String fileName, String version) {
		String name = fileName;
		// The suffix check ignores case: "Game.APK" with version "2" gives "Game_2.apk".
		if (name.toLowerCase().endsWith(".apk")) {
			name = name.substring(0, name.length() - 4);
		}
		return name + "_" + version + ".apk";
	}

	/**
	 * 格式化币数, 去掉多余的小数0 (如 "100.00" -> "100")
	 */
	public static String getFormatCoin(String coin) {
		if (TextUtils.isEmpty(coin)) {
			return "0";
		}
		try {
			// toPlainString avoids exponent form. "100.00" strips to 1E+2 but prints "100", and
			// "0.50" gives "0.5". Surrounding blanks are trimmed only for parsing.
			return new BigDecimal(coin.trim()).stripTrailingZeros().toPlainString();
		} catch (NumberFormatException e) {
			// Text that is not a number is returned unchanged, blanks included.
			return coin;
		}
	}

	/**
	 * 检查应用是否已安装
	 */
	public static boolean isInstalled(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
