/*
 * Bound to the main looper, so the callback receives the drawable on the UI thread whichever
 * thread sends the message. msg.obj must be a Drawable.
 */
package com.jaldevio.sdk.android.tools;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaldevio.sdk.android.callback.ImageCallBack;

/**
 * 在主线程把下载好的图片交给回调
 */
final class DownImageHandler extends Handler {
	final DownImage downImage;
	final ImageCallBack callBack;

	DownImageHandler(DownImage downImage, ImageCallBack callBack) {
		super(Looper.getMainLooper());
		this.downImage = downImage;
		this.callBack = callBack;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		callBack.getDrawable((Drawable) msg.obj);
	}
}
