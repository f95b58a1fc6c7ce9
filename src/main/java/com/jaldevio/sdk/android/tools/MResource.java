package com.jaldevio.sdk.android.tools;

import android.content.Context;

/**
 * 按名称取资源ID
 */
public class MResource {

	/**
	 * @param type 资源类型 (layout, id, string, drawable, color ...)
	 * @param name 资源名称
	 * @return 资源ID, 找不到时为0
	 */
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
