/*
 * Acts on the status codes that AccessPollTask sends for OffersManager. Code 1 reruns
 * AdManager.init with the stored pid and uid, and code 2 stops polling and opens IntegralActivity.
 * Code 3 stops polling and shows the stored error message, or the generic info_error text when
 * there is none. Code 0, the timeout, stops polling and shows info_error; other codes are ignored.
 */
package com.jaldevio.sdk.android.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.ui.IntegralActivity;

final class OffersHandler extends Handler {
	final OffersManager manager;

	OffersHandler(OffersManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;

		case 1:
			manager.adManager.init(manager.adManager.getPid(), manager.adManager.getUid());
			return;

		case 2:
			manager.timer.cancel();
			Intent intent = new Intent(manager.mContext, IntegralActivity.class);
			// NEW_TASK is needed when mContext is not an Activity, because startActivity from a
			// non-activity context requires it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			manager.mContext.startActivity(intent);
			return;

		case 3:
			manager.timer.cancel();
			if (!TextUtils.isEmpty(manager.adManager.getErrorMeg())) {
				Toast.makeText(manager.mContext, manager.adManager.getErrorMeg(), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// With no stored error message, the case breaks out to the generic info_error toast
			// after the switch.
			break; 
		case 0:
			manager.timer.cancel();
			break;
		}
		Toast.makeText(manager.mContext, MResource.getIdByName(manager.mContext, "string", "info_error"), Toast.LENGTH_SHORT).show();
	}
}
