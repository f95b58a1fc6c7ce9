/*
 * Fetches images over the network as Bitmaps, either synchronously through loadImageFromUrl or
 * asynchronously through loadBitmap. loadBitmap first looks the URL up in a map of soft references
 * so that a Bitmap still in memory is returned at once. Otherwise it hands the URL, this loader
 * and the caller's ImageCallback to a handler and a background thread, and returns null.
 */
package com.jaldevio.sdk.android.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class AsyncImageLoader {
	/**
	 * Keyed by image URL. Values must be SoftReference objects wrapping a Bitmap, or the casts in
	 * loadBitmap throw ClassCastException.
	 */
	HashMap cache = new HashMap();

	private static int computeSampleSize(BitmapFactory.Options options) {

		int initialSize = (int) Math.ceil(Math.sqrt((double) options.outWidth
				* options.outHeight / 0.0));

		int roundedSize;
		// Small sizes round up to the next power of two, so 3 gives 4 and 5 gives 8. Larger sizes
		// round up to a multiple of eight, so 10 gives 16 and 17 gives 24.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {

			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	/**
	 * 直接下载图片
	 */
	public static Bitmap loadImageFromUrl(String url) {
		Bitmap bitmap = null;
		if (url != null) {
			ByteArrayOutputStream baos = null; 
			try {
				// 从url下载图片
				InputStream is = new URL(url).openStream();
				BufferedInputStream bis = new BufferedInputStream(is, 4096);
								 baos = new ByteArrayOutputStream();
				int n = 0;
				byte[] buffer = new byte[1024];
				while ((n = bis.read(buffer)) != -1) {
					baos.write(buffer, 0, n);
				}
				baos.close();
				bis.close();

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// baos stays null only when the URL or openStream failed. A read that fails midway
			// still leaves baos set, so the partial bytes are passed to the decoder.
			if (baos != null) {
					byte[] data = baos.toByteArray(); 
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// 实际加载的位图
				options.inJustDecodeBounds = false;
				options.inSampleSize = computeSampleSize(options);
				try {
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				} catch (OutOfMemoryError e) {
					bitmap = null;
					Log.e("OOM", "Tile Loader (241) Out Of Memory Error "+ e.getLocalizedMessage());
					System.gc();
				}
			}
		}
		return bitmap;
	}

	public Bitmap loadBitmap(final String imageUrl,
			final ImageCallback imageCallback) {
		// A key whose reference the garbage collector has cleared falls through and is downloaded
		// again.
		if (cache.containsKey(imageUrl)) {
			SoftReference softReference = (SoftReference) cache.get(imageUrl);
			Bitmap bitmap = (Bitmap) softReference.get();
			if (bitmap != null) {
				return bitmap;
			}
		}
		// 直接下载图片
		final ImageCallbackHandler handler = new ImageCallbackHandler(this, imageCallback,
				imageUrl);
		// Null is returned whenever no live cached bitmap exists. The image comes later through
		// the handler built above, so null here does not mean failure.
		new ImageLoadThread(this, imageUrl, handler).start();
		return null;
	}

	/**
	 * 图片下载后回调接口
	 * 
	 */
	public interface ImageCallback {
		/**
		 * 当图片下载以后调用
		 */
		public void imageLoaded(Bitmap bitmap, String imageUrl);
	}

}
