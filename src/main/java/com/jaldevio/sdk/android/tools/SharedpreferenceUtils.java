/*
 * Stores maps as strings in named private preference files and manages an image cache directory
 * under the app's cache dir. DownImageTask writes files into imageCacheDir, and listCacheImageFile
 * looks them up by name.
 */
package com.jaldevio.sdk.android.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @description :: SharedPreferences 与图片缓存帮助类
 */
public class SharedpreferenceUtils {
	private Context mContext;
	// 图片缓存目录, DownImageTask 写入, listCacheImageFile 读取
	File imageCacheDir;

	public SharedpreferenceUtils(Context context) {
		this.mContext = context;
		imageCacheDir = new File(context.getCacheDir(), "ertsdk_images");
	}

	/**
	 * 保存Map到名为name的SharedPreferences
	 */
	public void saveSharePreference(String name, Map map) {
		SharedPreferences.Editor editor = mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			// Keys and values are stored as strings. A null value clears that key, since putString
			// with null acts as a remove.
			editor.putString(String.valueOf(entry.getKey()), entry.getValue() == null ? null : entry.getValue().toString());
		}
		// commit writes synchronously, and its success result is not checked.
		editor.commit();
	}

	/**
	 * 读取名为name的SharedPreferences, 没有保存时为空Map
	 */
	public Map<String, Object> getSharePreference(String name) {
		// Returns a copy, so edits to the returned map never reach the stored preferences.
		return new HashMap<String, Object>(mContext.getSharedPreferences(name, Context.MODE_PRIVATE).getAll());
	}

	/**
	 * 查找本地缓存的图片
	 * 
	 * @return 缓存文件, 没有时为null
	 */
	public File listCacheImageFile(String fileName) {
		File file = new File(imageCacheDir, fileName);
		// A zero-length file counts as missing.
		if (file.isFile() && file.length() > 0) {
			return file;
		}
		return null;
	}

	/**
	 * 删除SharedPreferences文件 (如 "save_tid&uid.xml")
	 */
	public void delSharedFile(Context context, String fileName) {
		// For example, "save_tid&uid.xml" gives the preferences name "save_tid&uid". Clearing
		// first empties the stored values before the file itself is removed.
		String name = fileName.endsWith(".xml") ? fileName.substring(0, fileName.length() - 4) : fileName;
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
		File file = new File(context.getApplicationInfo().dataDir + "/shared_prefs", fileName);
		if (file.exists()) {
			file.delete();
		}
	}
}
