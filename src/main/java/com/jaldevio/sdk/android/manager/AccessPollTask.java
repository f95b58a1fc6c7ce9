/*
 * Timer task run by OffersManager that polls AdManager's access status and reports it to the
 * manager's handler as codes. It sends 1 while the status is empty, 2 on success and 3 on failure,
 * and nothing while a request is in progress.
 */
package com.jaldevio.sdk.android.manager;

import android.util.Log;

import java.util.TimerTask;

final class AccessPollTask extends TimerTask {
	final OffersManager manager;

	AccessPollTask(OffersManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void run() {
		// The zero check comes before the decrement, so code 0 is sent once. Starting from 10 at
		// 500 ms per run, the eleventh run, about 5 s in, sees 0; later runs see negatives and
		// skip it.
		if (manager.time == 0) {
			manager.mHandler.sendEmptyMessage(0);
		}
		manager.time--;
		Log.i(manager.TAG, "getAccessStatus = " + manager.adManager.getAccessStatus());
		if (AdManager.ACCESSEMPTY == manager.adManager.getAccessStatus()) {
			manager.mHandler.sendEmptyMessage(1);
		} else if (AdManager.ACCESSING != manager.adManager.getAccessStatus()) {
			if (AdManager.ACCESSGET == manager.adManager.getAccessStatus()) {
				manager.mHandler.sendEmptyMessage(2);
			} else {
				manager.mHandler.sendEmptyMessage(3);
			}
		}
	}
}
