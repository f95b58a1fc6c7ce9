/*
 * Runs on the main looper. It passes the message's bitmap, which may be null, to the callback
 * together with the URL fixed at construction.
 */
package com.jaldevio.sdk.android.tools;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程把下载好的位图交给回调
 */
final class ImageCallbackHandler extends Handler {
	final AsyncImageLoader loader;
	final AsyncImageLoader.ImageCallback imageCallback;
	final String imageUrl;

	ImageCallbackHandler(AsyncImageLoader loader, AsyncImageLoader.ImageCallback imageCallback, String imageUrl) {
		super(Looper.getMainLooper());
		this.loader = loader;
		this.imageCallback = imageCallback;
		this.imageUrl = imageUrl;
	}

	@Override
	public void handleMessage(Message msg) {
		imageCallback.imageLoaded((Bitmap) msg.obj, imageUrl);
	}
}
