/*
 * Single-method callback through which a Drawable is handed to the implementer.
 */
package com.jaldevio.sdk.android.callback;

import android.graphics.drawable.Drawable;

public interface ImageCallBack
{
	public void getDrawable(Drawable d);
}
