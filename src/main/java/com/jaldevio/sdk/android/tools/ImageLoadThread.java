/*
 * Loads one URL off the main thread and caches a successful bitmap in the loader under its URL
 * through a SoftReference. It always posts the result, so the callback also runs, with null, when
 * loading fails.
 */
package com.jaldevio.sdk.android.tools;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * 下载图片, 以SoftReference存入loader的缓存, 再通过handler交回主线程
 */
final class ImageLoadThread extends Thread {
	final AsyncImageLoader loader;
	final String imageUrl;
	final ImageCallbackHandler handler;

	ImageLoadThread(AsyncImageLoader loader, String imageUrl, ImageCallbackHandler handler) {
		this.loader = loader;
		this.imageUrl = imageUrl;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = AsyncImageLoader.loadImageFromUrl(imageUrl);
		if (bitmap != null) {
			loader.cache.put(imageUrl, new SoftReference(bitmap));
		}
		handler.sendMessage(handler.obtainMessage(0, bitmap));
	}
}
