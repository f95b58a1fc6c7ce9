/*
 * Hashes a string's UTF-8 bytes with MD5; any exception, a null input included, is printed and
 * yields null.
 */
package com.jaldevio.sdk.android.util;

import java.security.MessageDigest;

/**
 * MD5 加密
 */
public class MD5 {

	/**
	 * @return 32位小写十六进制MD5
	 */
	public static String GetMD5Code(String strObj) {
		String resultString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(strObj.getBytes("utf-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR-ing with 0x100 forces three hex digits, so substring(1) keeps a leading zero:
				// byte 0x0a gives "10a", then "0a".
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			resultString = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}
}
