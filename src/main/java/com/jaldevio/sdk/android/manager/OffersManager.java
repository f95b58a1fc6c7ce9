/*
 * Opens the offers wall once AdManager has loaded user info. showOffersWall checks the network and
 * resets the countdown to 10. It then replaces any running timer with a daemon Timer that runs
 * AccessPollTask at once and every 500 ms. OffersHandler stops that timer and then opens the wall
 * or reports an error. The overload first stores a listener, then does the same.
 */
package com.jaldevio.sdk.android.manager;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.jaldevio.sdk.android.listencer.ActivityListence;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.tools.Tools;

import java.util.Timer;

public class OffersManager {
	private static OffersManager instance;
	String TAG = OffersManager.class.getSimpleName();
	Context mContext;
	AdManager adManager;
	Timer timer;
	public ActivityListence activityListence;
	/**
	 * Counts down once per 500 ms tick; from 10 this gives about 5 s before the timeout code 0 is
	 * sent.
	 */
	int time;

	public OffersManager(Context context) {
		this.mContext = context;
		adManager = AdManager.getInstance(mContext);
	}
	
	public static OffersManager getInstance(Context context) {
		if(instance == null) {
			instance = new OffersManager(context);
		}
		return instance;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this manager, so the
	 * first getInstance call must run on a thread that has one, such as the main thread.
	 */
	Handler mHandler = new OffersHandler(this);
	
	public void showOffersWall() {
		if (Tools.isNetConnect(mContext)) {
			time = 10;
			// The previous timer is cancelled so that only one poller runs and the reset countdown
			// is not shared by two tasks.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer(true);
			timer.schedule(new AccessPollTask(this), 0, 500);
		} else {
			Toast.makeText(mContext, MResource.getIdByName(mContext, "string",
					"network_error"), Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	public void showOffersWall(ActivityListence _activityListence) {
		this.activityListence = _activityListence;
		showOffersWall();
	}
}
