/*
 * Encrypts device identifiers with DES in CBC mode and returns them as URL-encoded Base64 text. A
 * caller builds an instance with a Context and a key, and the constructor also stores the
 * telephony service in a static field. getExparam and getPparam each join two device strings with
 * an underscore, pass the bytes to encode, and URL-encode the result. Either of them returns null
 * if any step throws.
 */
package com.jaldevio.sdk.android.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import it.sauronsoftware.base64.Base64;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DES {
	// 算法
	public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";
	/*** 
	 *  用到的key，该字段在调用构造函数时，进行初始化 
	 */
	private String key;
	
	/*** 
	 *  创建DES类的实例 
	 *  @param key 
	 *            enc和dec的秘钥 
	 */
	public DES(Context context, String key) {
		this.key = key;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	// 获取DeviceId
	private static TelephonyManager telephonyManager;

	// 获取SerialNumber
	private static String getSerialNumber() {
		String serial = null;
		try {
			// SystemProperties is not public API, so it is reached by reflection; any failure
			// prints the trace and leaves the result null.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serial = (String) get.invoke(c, "ro.serialno");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serial;
	}

	/**
	 * 加密
	 * 
	 * @param key
	 * @param byteMi
	 * @return
	 * @throws Exception
	 */
	public String encode(String key, byte[] byteMi) throws Exception {
		try {
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
			Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
			// The IV reuses the key bytes, so the key must be exactly 8 bytes in the default
			// charset: DESKeySpec rejects fewer than 8, and a DES IV of any other length fails in
			// init.
			IvParameterSpec iv = new IvParameterSpec(key.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			// PKCS5 padding rounds up to the next 8-byte block, e.g. a 7-byte input gives 8 bytes
			// of ciphertext and 12 Base64 characters.
			byte[] encryptedData = cipher.doFinal(byteMi);

			return new String(Base64.encode(encryptedData));
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	// 获取Exparam
	public String getExparam() {
		String Exparam = null;
		try {
			// A null device ID or serial is appended as the text "null"; URL encoding then turns
			// Base64 '+', '/' and '=' into percent escapes.
			Exparam = URLEncoder.encode(encode(key, new StringBuilder(String.valueOf(telephonyManager.getDeviceId())).append("_").append(getSerialNumber()).toString().getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Exparam;
	}

	// 获取P参数
	public String getPparam() {
		String Pparam = null;
		try {
			Pparam = URLEncoder.encode(encode(key, new StringBuilder(String.valueOf(Build.DEVICE)).append("_").append(Build.DISPLAY).toString().getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Pparam;
	}
}
