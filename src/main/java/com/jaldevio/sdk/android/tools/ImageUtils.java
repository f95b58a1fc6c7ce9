/*
 * Converts between Bitmaps and PNG bytes, and shows a URL's image as an ImageView background. It
 * draws from a local cache file when one exists and otherwise starts an asynchronous DownImage
 * download.
 */
package com.jaldevio.sdk.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageUtils {
	private static final String TAG = ImageUtils.class.getSimpleName();

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public static Bitmap Bytes2Bimap(byte[] b) {
		// An empty array gives null, while a null array throws NullPointerException.
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}

	public static void loadImage(String url, Context context,
			final ImageView view, SharedpreferenceUtils preferenceUtils) {
		
		if (TextUtils.isEmpty(url)) { 
			Log.i(TAG, ">>> loadImage <<< 图片地址为空，使用默认图片！");
			view.setBackgroundResource(MResource.getIdByName(context,
					"drawable", "sdk_ert_beiyong2"));
		} else {
			//获取文件名
			String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
			//查找本地图片
			File listLocalImgFile = preferenceUtils.listCacheImageFile(fileName);
			if (listLocalImgFile != null) {
				Bitmap bm = BitmapFactory.decodeFile(listLocalImgFile.getAbsolutePath());
				view.setBackgroundDrawable(new BitmapDrawable(bm));
			} else {
				try {
					DownImage downImage = new DownImage(url, context);
					//调用异步加载图片
					downImage.loadImage(new ImageViewCallback(view));
				} catch (Exception e) { 
					e.printStackTrace();
					Log.i(TAG,"loadImage:e.getMessage----->" + e.getMessage());
				}
			} 
		}

	}

}
