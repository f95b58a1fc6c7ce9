/*
 * Callback that IntegralActivity invokes with its context while it is being destroyed.
 */
package com.jaldevio.sdk.android.listencer;

import android.content.Context;

/**
 * 积分墙关闭时的回调接口
 */
public interface ActivityListence {
	public void onActivityDestroy(Context context);
}
