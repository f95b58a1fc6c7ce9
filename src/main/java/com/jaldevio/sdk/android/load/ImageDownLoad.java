/*
 * Downloads each URL in the first list, in order, on a background thread. Images are either
 * screen-scaled through HttpUtils.downloadBitmap or loaded full size through AsyncImageLoader. The
 * resulting bitmaps go to TaskDetailActivity's handler as what 2.
 */
package com.jaldevio.sdk.android.load;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;

import com.jaldevio.sdk.android.tools.AsyncImageLoader;
import com.jaldevio.sdk.android.tools.HttpUtils;
import com.jaldevio.sdk.android.ui.TaskDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载一组图片, 位图列表交给TaskDetailActivity的handler (what 2)
 */
public class ImageDownLoad extends AsyncTask<List, Void, List> {

	protected Activity mActivity;
	// true: 按屏幕缩放并压缩 (HttpUtils.downloadBitmap); false: 原图
	private boolean scale;

	public ImageDownLoad(Activity activity, boolean scale) {
		this.mActivity = activity;
		this.scale = scale;
	}

	@Override
	protected List doInBackground(List... params) {
		List bitmaps = new ArrayList();
		for (Object url : params[0]) {
			Bitmap bitmap = scale ? HttpUtils.downloadBitmap(mActivity, (String) url)
					: AsyncImageLoader.loadImageFromUrl((String) url);
			// Failed downloads are skipped, so positions can shift. With three URLs where the
			// second fails, the list holds two bitmaps, and the third image sits at index 1.
			if (bitmap != null) {
				bitmaps.add(bitmap);
			}
		}
		return bitmaps;
	}

	@Override
	protected void onPostExecute(List result) {
		super.onPostExecute(result);

		Message msg = new Message();
		msg.what = 2;
		msg.obj = result;
		((TaskDetailActivity) mActivity).mHandler.handleMessage(msg);
	}
}
