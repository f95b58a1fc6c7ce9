/*
 * Scales a text size in proportion to the screen width, measured against a 720-pixel design width.
 */
package com.jaldevio.sdk.android.util;

import android.content.Context;
import android.widget.TextView;

/**
 * 字体大小适配
 */
public class FrontUtil {

	/**
	 * 按屏幕宽度缩放字体大小 (sp), 设计稿宽度为720px
	 */
	public static void setTextViewSize(Context context, TextView textView, int size) {
		// E.g. a screen 1080 px wide gives a scale of 1.5, so size 14 becomes 21 sp.
		float scale = (float) context.getResources().getDisplayMetrics().widthPixels / 720F;
		textView.setTextSize(size * scale);
	}
}
