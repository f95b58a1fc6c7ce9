/*
 * Click listener that passes every click on its view to the activity's quit method.
 */
package com.jaldevio.sdk.android.ui;

import android.view.View;

final class QuitClickListener implements View.OnClickListener { final TaskDetailActivity activity;

	QuitClickListener(TaskDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.quit();
	}
}
