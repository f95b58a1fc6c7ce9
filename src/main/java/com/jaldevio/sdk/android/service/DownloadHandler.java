/*
 * Turns the download service's messages into UI on the handler's looper. Message 1 updates the
 * ongoing notification's percent text and progress bar. Message 0 clears the notification, reports
 * "finish" to the callback and opens the package installer for the saved file, or shows an error
 * toast if the file is missing.
 */
package com.jaldevio.sdk.android.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.jaldevio.sdk.android.tools.MResource;

import java.io.File;

final class DownloadHandler extends Handler{
	final DownloadFileService service;
	
	DownloadHandler(DownloadFileService svc) {
		super();
		this.service = svc;
	}

	public final void handleMessage(Message msg) {
			  super.handleMessage(msg);
			  switch (msg.what) {
			  case 0://完成下载
				// Clears the downloading flag before anything else, so it is reset even when the
				// file turns out to be missing.
				service.sdkUtil.setDownload(false);
			    service.notificationManager.cancel(0);
			    if(service.callback!=null){
			      service.callback.OnBackResult("finish");
			    }
			    File file = new File(service.fileDirectory, service.fileName);
			    if(!file.exists()){
				      Toast.makeText(service.mContext, MResource.getIdByName(service.mContext, "string", "cannot_find_apk_file"), Toast.LENGTH_SHORT).show();
			    }else{
			    Intent intent = new Intent(Intent.ACTION_VIEW);
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			   
			    service.mContext.startActivity(intent);
			    }
			    break;
			  case 1://更新下载进度
				int progress = msg.arg1;
				service.sdkUtil.setDownload(true);
				// Values of 100 or more skip the view update but still re-notify id 0, which
				// refreshes the existing notification rather than adding a new one.
				if(progress<100){
					RemoteViews contentView = service.notification.contentView;
			        contentView.setTextViewText(MResource.getIdByName(service.mContext, "id", "tv_progress"), progress + "%");
			        contentView.setProgressBar(MResource.getIdByName(service.mContext, "id", "progressbar"), 100, progress, false);
				}
			      
			    service.notificationManager.notify(0, service.notification);
			    break;
			  }
	}
}
