/*
 * Holds one image URL and a preference helper built from the given Context, and starts an
 * asynchronous download for that URL.
 */
package com.jaldevio.sdk.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.jaldevio.sdk.android.callback.ImageCallBack;

import java.io.ByteArrayOutputStream;

public class DownImage {
	private final String TAG = DownImage.class.getSimpleName();
	ByteArrayOutputStream stream;
	BitmapDrawable drawable;
	Bitmap bitmap;
	// 下载链接
	public String image_path;
	SharedpreferenceUtils preference = null;

	public DownImage(String image_path, Context context) {
		super();
		this.image_path = image_path;
		preference = new SharedpreferenceUtils(context);
	}

	/**
	 * Each call starts a new thread. The task and the handler both receive this object, so they
	 * share its URL and fields, and callBack is passed only to the handler.
	 */
	public void loadImage(ImageCallBack callBack) {
		DownImageHandler handler = new DownImageHandler(this, callBack);
		DownImageTask task = new DownImageTask(this, handler);
		new Thread(task).start();
	}

}
