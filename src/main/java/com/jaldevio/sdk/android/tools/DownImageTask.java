/*
 * Runs off the main thread. It reads the image at downImage.image_path into memory and decodes it.
 * It then writes the raw bytes to the shared image cache directory, and only after that posts a
 * BitmapDrawable to the handler. Any failure ends without a message, including undecodable data or
 * a failed cache write, so the callback never runs for that image.
 */
package com.jaldevio.sdk.android.tools;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片, 存入图片缓存, 再通过handler交回主线程
 */
final class DownImageTask implements Runnable {
	final DownImage downImage;
	final DownImageHandler handler;

	DownImageTask(DownImage downImage, DownImageHandler handler) {
		this.downImage = downImage;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(downImage.image_path).openConnection();
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(20 * 1000);
			InputStream is = conn.getInputStream();
			downImage.stream = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = is.read(buf)) != -1) {
				downImage.stream.write(buf, 0, n);
			}
			is.close();
			conn.disconnect();
			byte[] data = downImage.stream.toByteArray();
			downImage.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// Bytes that do not decode are neither cached nor delivered.
			if (downImage.bitmap == null) {
				return;
			}
			// 存入图片缓存
			String fileName = downImage.image_path.substring(downImage.image_path.lastIndexOf("/") + 1);
			// The cache file is named after the last path segment, for example "a/b/c.png" gives
			// "c.png". Images sharing that name overwrite each other.
			File dir = downImage.preference.imageCacheDir;
			// Creates the directory on first use and does nothing once it exists.
			dir.mkdirs();
			FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
			fos.write(data);
			fos.close();
			downImage.drawable = new BitmapDrawable(downImage.bitmap);
			handler.sendMessage(handler.obtainMessage(0, downImage.drawable));
		} catch (Exception e) {
			Log.e("DownImageTask", "image_path = " + downImage.image_path, e);
		}
	}
}
