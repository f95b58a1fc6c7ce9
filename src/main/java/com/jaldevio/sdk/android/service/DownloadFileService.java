/*
 * A bound service that downloads one file over HTTP into a directory, shows progress in an ongoing
 * notification, and passes completion to DownloadHandler. onBind reads the URL, directory, file
 * name and icon URL from the binding intent. The binder's start then builds the notification and
 * launches DownLoadAPK on a new thread. The background loop writes the file in 1024-byte chunks
 * and posts progress messages (what 1) to mHandler and to the registered callback, stopping early
 * when canceled is set. onPostExecute posts what 0 for the install prompt. DownloadHandler reads
 * sdkUtil, notification, notificationManager, callback and the file fields directly.
 */
package com.jaldevio.sdk.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.tools.SharedpreferenceUtils;
import com.jaldevio.sdk.android.ui.TaskDetailActivity.ICallbackResult;
import com.jaldevio.sdk.android.util.ErtSdkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadFileService extends Service{
  final String TAG = DownloadFileService.class.getSimpleName();
  
  Notification notification;
  NotificationManager notificationManager;
  ErtSdkUtil sdkUtil;
  
  private DownloadBinder binder;
  
  /**
   * Holds a whole percent from 0 to 99; the download thread writes it and getProgress reads it.
   */
  int progress;//下载进度
  Context mContext = this;
  String downloadUrl;//下载链接
  String fileDirectory;//保存路径
  String fileName;//文件名称
  String iconUrl;
  /**
   * Volatile because cancel() runs on a different thread from the download loop, which checks this
   * flag before every read.
   */
  volatile boolean canceled;//是否取消下载
  /**
   * Created by the field initializer during construction, so the handler is bound to the
   * constructing thread's looper.
   */
  Handler mHandler = new DownloadHandler(this);
  DownLoadAPK downloadTask;
  /**
   * The last percent that was reported, used so that a message is sent only when progress rises by
   * at least one point.
   */
  int lastProgress = 0;
  
  ICallbackResult callback;
  

  
  public void onCreate() {
	 super.onCreate();
	 Log.d(TAG, "onCreate");
	 binder = new DownloadBinder();
	 notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	 sdkUtil = ErtSdkUtil.getInstance(this);
	 preference = new SharedpreferenceUtils(this);
  }

  public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind");
		// These extras must be present before start() is called, and iconUrl must not be null
		// because start() calls substring on it.
		downloadUrl = intent.getStringExtra("apk_download_url");
		fileDirectory = intent.getStringExtra("apk_download_fileDirectory");
		fileName = intent.getStringExtra("apk_download_fileName");
		iconUrl = intent.getStringExtra("apk_download_icon");
	    return binder;
  }
  
  public boolean onUnbind(Intent intent) {
	  Log.d(TAG, "onUnbind");
	  return super.onUnbind(intent);
  }
  
 public void onDestroy() {
	 super.onDestroy();
	 Log.d(TAG, "onDestroy");
	 sdkUtil.setDownload(false);
  }
  
  public void onRebind(Intent intent) {
	 super.onRebind(intent);
	 Log.d(TAG, "onRebind");
  }

  public class DownloadBinder extends Binder {
    //开始下载
	public void start() {
		// This check passes when no task exists or the last task was not cancelled through
		// AsyncTask.cancel. The binder's cancel only sets the flag.
		if (downloadTask == null || !downloadTask.isCancelled()) {
			progress = 0;
			canceled = false;
			
			// Takes the text after the last slash, e.g. "a/b/logo.png" gives "logo.png". If no
			// cached image matches, the bitmap is null.
			String filename = iconUrl.substring(iconUrl.lastIndexOf("/") + 1,
					iconUrl.length());
			File icon = preference.listCacheImageFile(filename);
			Bitmap bitmap = icon == null ? null : BitmapFactory.decodeFile(icon.getAbsolutePath());

			int iconId = MResource.getIdByName(mContext, "drawable", "app_logo");
			CharSequence tickerText = "开始下载";
			long when = System.currentTimeMillis();

			notification = new Notification(iconId, tickerText, when);
			// An ongoing notification stays until DownloadHandler cancels id 0 on completion.
			notification.flags = Notification.FLAG_ONGOING_EVENT;

			RemoteViews contentView = new RemoteViews(
					DownloadFileService.this.getPackageName(),
					MResource.getIdByName(mContext, "layout",
							"download_notification_layout"));

			contentView.setTextViewText(MResource.getIdByName(mContext, "id",
					"name"), fileName + " 正在下载...");
			contentView.setImageViewBitmap(MResource.getIdByName(
					DownloadFileService.this, "id", "image"), bitmap);
			notification.contentView = contentView;
			Intent intent = new Intent();

			PendingIntent contentIntent = PendingIntent.getActivity(
					DownloadFileService.this, 0, intent,
					Intent.FLAG_ACTIVITY_NEW_TASK);
			notification.contentIntent = contentIntent;
			// Id 0 is shared: DownloadHandler re-notifies it for progress and cancels it when the
			// download finishes.
			notificationManager.notify(0, notification);

			new DownloadThread().start();
		}
	}
    //取消
	public void cancel() {
		canceled = true;
	}
    //是否已取消
	public boolean isCanceled() {
		return canceled;
	}
    //取得下载进度
	public int getProgress() {
		return progress;
	}
	
	/**
	 * Only one callback is kept, and a new one replaces the previous one. It receives Integer
	 * progress from the download thread and "finish" from the handler.
	 */
	public void addCallback(ICallbackResult cbResult){
		//添加回调接口
		callback = cbResult;
	}
}
	
class DownloadThread extends Thread {
	  
	  final public void run() {
	  downloadTask = new DownLoadAPK();
	  downloadTask.executeOnExecutor(Executors.newCachedThreadPool(),
				downloadUrl);
	  }
	}

  /**
   * Always returns an empty string, and onPostExecute does not use the result.
   */
  public class DownLoadAPK extends AsyncTask<String,Integer,String> {
    /**
     * True only when a 200 response was read to the end without cancellation. Any other outcome
     * deletes the file in finally.
     */
    boolean finished;
    protected String doInBackground(String... downloadUrl) {
      FileOutputStream fon = null;
      InputStream is = null;
      DefaultHttpClient client = new DefaultHttpClient();
      HttpGet httpget = new HttpGet(downloadUrl[0]);
      int responseCode = 0;
      long apkLength = 0;
      try {
        HttpResponse response = client.execute(httpget);
        HttpEntity resEntity = response.getEntity();
        apkLength = resEntity.getContentLength();
        
        Log.i(TAG, "apklength----->" + apkLength + ", apkName----->" + fileDirectory + "/" + fileName);
        // Content-Length is -1 when unknown, so an unknown or zero length aborts here. Because
        // finally still runs with finished false, any existing file with this name is deleted, and
        // onPostExecute still posts message 0.
        if (apkLength <= 0) {
        //联网错误
          Toast
          .makeText(
          mContext,
          MResource
          .getIdByName(mContext, "string", "download_error"),
          Toast.LENGTH_SHORT).show();
          return "";
        }
        is = resEntity.getContent();
        if (is == null) {
          return "";
        }
        
        // The file is created before the status check, so a non-200 response leaves an empty file
        // that finally deletes.
        fon = new FileOutputStream(new File(fileDirectory, fileName));
        byte[] buf = new byte[1024];
        responseCode = response.getStatusLine().getStatusCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
          int count = 0;
          int length;
          while (!canceled && (length = is.read(buf)) != -1) {
            count += length;
            // The float division keeps fractions, e.g. count 512000 of apkLength 1024000 gives
            // 0.5*100 = 50, where integer division would give 0 until the end.
            int percent = (int) (((float)count / apkLength) * 100);
            // 100 is never stored, so the notification stops at 99 and completion is signalled
            // only by message 0.
            if(percent < 100) {
            progress = percent;
              if (progress >= lastProgress + 1) {
              Message message = mHandler.obtainMessage();
              message.what = 1;
              message.arg1 = progress;
              mHandler.sendMessage(message);
              lastProgress = progress;
                  if(callback!=null){
                      // This runs on the download thread, not on the main thread.
                      callback.OnBackResult(progress);
                  }
              }
            }
            
            publishProgress(percent);
          fon.write(buf,0,length);
          }
          // Set only inside the 200 branch, so an exception thrown before this line leaves it
          // false.
          finished = !canceled;
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // 关闭文件流和连接，未下载完的文件删除，不再提示安装
        if (null != fon) {
          try {
            fon.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        client.getConnectionManager().shutdown();
        if (!finished) {
          new File(fileDirectory, fileName).delete();
        }
      }

      return "";
    }

    protected void onPreExecute() {
      super.onPreExecute();
    }

    protected void onProgressUpdate(Integer... progress) {
      super.onProgressUpdate(progress);
    }
    
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      // This is sent after failures and cancellations too, and the handler then finds either no
      // file or the saved one.
      mHandler.sendEmptyMessage(0);//下载完成，使mHandler发出安装提示的消息
      // Marks the service idle so isCanceled reports true after completion.
      canceled=true;
    }
  }
  
  /**
   * Assigned in onCreate and used by start() to look up the cached icon.
   */
  SharedpreferenceUtils preference;
}
