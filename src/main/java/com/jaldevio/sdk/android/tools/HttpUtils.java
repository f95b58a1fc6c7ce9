/*
 * Network and bitmap helpers. downloadBitmap downloads an image, scales it to the screen and
 * re-encodes it as JPEG of about 25 KB or less. sendPostLogin posts form data and returns the
 * response body as a string. transImage resizes an image file on disk into a JPEG file. Only
 * downloadBitmap calls compressBitmap, and none of the methods keep state between calls.
 */
package com.jaldevio.sdk.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * @description :: 网络请求帮助类
 * 
 */
public class HttpUtils {
	private static final String TAG = HttpUtils.class.getSimpleName();

	// 压缩图片，控制在25kb内
	// 质量压缩方法
	private static Bitmap compressBitmap(Bitmap image) {

		// Re-encodes as JPEG, starting at quality 100 and dropping 10 per round, until the output
		// is at most 25 KB or the quality reaches 0.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		Log.i("msg", "图片大小before ： " + (baos.toByteArray().length / 1024));
		// The check uses whole kilobytes, so anything up to 26,623 bytes still counts as 25 and
		// ends the loop: 26,000 / 1024 = 25 stops, while 26,624 / 1024 = 26 forces another round.
		// At most ten rounds run, the last one at quality 0.
		while (baos.toByteArray().length / 1024 > 25 && options > 0) { // 循环判断如果压缩后图片是否大于25kb,大于继续压缩
			baos.reset(); // 重置baos即清空baos
			options -= 10;// 每次都减少10
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		Log.i("msg", "图片大小after ： " + (baos.toByteArray().length / 1024));
		// The returned Bitmap is decoded from the compressed bytes, so it carries the JPEG loss
		// while keeping the same pixel size.
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	} 

	// 下载图片
	public static Bitmap downloadBitmap(Context context, String url) {
		Bitmap bitmap = null;
		HttpURLConnection httpURLConnection = null;
		URL fileURL = null;
		try {
			fileURL = new URL(url);
			httpURLConnection = (HttpURLConnection) fileURL.openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.connect();
			InputStream is = httpURLConnection.getInputStream(); 
			bitmap = BitmapFactory.decodeStream(is); 
			is.close();
			if (bitmap == null) { // 不是图片
				return null;
			}
			// 得到图片的宽，高
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			 float screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			 float screenWidth = context.getResources().getDisplayMetrics().widthPixels;

			 // 计算缩放比例
			 // 图片坐标定位在1280x720
			 float scaleHeight = screenHeight / 1280;
			 float scaleWidth = screenWidth / 720;

			 // The screen is compared with the design size in both directions, the larger ratio
			 // wins and 20% is added. For a screen 800 high and 480 wide: 800/1280 = 0.625 and
			 // 480/720 ≈ 0.667, so scale = 0.667 × 1.2 = 0.8, and a 100x100 download becomes
			 // 80x80.
			 float largerScale;
			 if (scaleHeight > scaleWidth) {
			 largerScale = scaleHeight;
			 } else {
			 largerScale = scaleWidth;
			 }
			 float scale = largerScale * 1.2f;

			// 得到Matrix对象
			Matrix matrix = new Matrix();

			// Both axes use the same factor, so the image keeps its aspect ratio.
			matrix.postScale(scale, scale);

			// 得到新的图片
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,false);

		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}
		if (bitmap == null) {
			return null;
		}
		// The scaled bitmap is always re-encoded through compressBitmap, so callers get the
		// compressed copy, not the original download.
		return compressBitmap(bitmap);
	}

	/**
	 * 直接用post方式发一条请求
	 * 
	 * @param url
	 *            请求url
	 * @param data
	 *            要传递的数据
	 * @param encode
	 *            发送的字符集编码
	 * @return 服务器的返回信息
	 */
	public static String sendPostLogin(Context context, String url, Map data,String encode) {
		// Returns "" when there is no network or any exception occurs, such as a bad URL, an
		// unsupported encoding, a non-String key, a null value or an I/O failure. It returns "-9"
		// for any status other than 200, and otherwise the body decoded with encode.
		String results = "";
		// 检查是否有网络
		if (Tools.isNetConnect(context)) {
			// 声明一个HttpClient对象
			HttpClient httpClient = new DefaultHttpClient();
			// Both the connect timeout and the socket read timeout are 20 seconds, and execute
			// blocks the calling thread in the meantime.
			httpClient.getParams().setParameter("http.connection.timeout",20 * 1000);
			httpClient.getParams().setParameter("http.socket.timeout", 20 * 1000);
			// 生成一个请求对象
			HttpPost httpPost = new HttpPost(url);
			// 生成一个请求列表
			List<NameValuePair> vars = new ArrayList<NameValuePair>();
			try {
				if (data != null && !data.isEmpty()) {
					Iterator vit = data.entrySet().iterator();
					while (vit.hasNext()) {
						Map.Entry entry = (Map.Entry) vit.next();
						String key = (String) entry.getKey();
						String value = entry.getValue().toString();
						vars.add(new BasicNameValuePair(key, value));
					}
				}

				// 将数据传入
				httpPost.setEntity(new UrlEncodedFormEntity(vars, encode));
				// 发送请求并等待响应
				HttpResponse response = httpClient.execute(httpPost);
				Log.d(TAG, " >>> response code <<< " + response.getStatusLine().getStatusCode());
				// 若状态码为200 ok
				if (response.getStatusLine().getStatusCode() == 200) {
					// 读取服务器返回过来的json字符串数据
					results = EntityUtils.toString(response.getEntity(), encode);
				} else {
					results = "-9";
				}
			} catch (Exception e) {
				// 请求失败时返回空字符串
			} finally {
				// Shutting down the connection manager in finally releases the client's
				// connections whether the request succeeded or threw.
				httpClient.getConnectionManager().shutdown();
			}
		} else {
			Log.i(TAG, "没有网络，请检测您的网络");
		}
		return results;
	}

	/**
	 * 
	 * @param srcPath
	 *            原路径名称 (绝对路径)
	 * @param destPath
	 *            目标路径名称 (绝对路径)
	 * @param destBitmapWidth
	 *            转换后宽度 (px)[pixel 像素]
	 * @param destBitmapHeight
	 *            转换后高度 (px)
	 * @param compressDegree
	 *            JPEG压缩质量
	 */
	public void transImage(String srcPath, String destPath, int destBitmapWidth,int destBitmapHeight, int compressDegree) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			Matrix matrix = new Matrix();
			// Width and height are scaled independently to hit the exact target size, so the
			// aspect ratio can change: 1000x500 to 200x200 gives factors 0.2 and 0.4.
			float scaleWidth = ((float) destBitmapWidth / width);
			float scaleHeight = ((float) destBitmapHeight / height);
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap destBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,false);

			File file = new File(destPath);
			FileOutputStream fos = new FileOutputStream(file);
			if (destBitmap.compress(Bitmap.CompressFormat.JPEG, compressDegree, fos)) {
				fos.flush();
				fos.close();
			}
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			// This check covers the case where no scaling was needed and createBitmap returned the
			// source bitmap itself, which the first recycle has already released.
			if (!destBitmap.isRecycled()) {
				destBitmap.recycle();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
