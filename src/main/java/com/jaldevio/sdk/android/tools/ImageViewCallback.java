/*
 * Sets a delivered drawable as the view's background, not its image. A null drawable leaves the
 * view unchanged.
 */
package com.jaldevio.sdk.android.tools;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jaldevio.sdk.android.callback.ImageCallBack;

/**
 * 把下载好的图片设为ImageView的背景
 */
final class ImageViewCallback implements ImageCallBack {
	final ImageView view;

	ImageViewCallback(ImageView view) {
		this.view = view;
	}

	@Override
	public void getDrawable(Drawable d) {
		if (d != null) {
			view.setBackgroundDrawable(d);
		}
	}
}
