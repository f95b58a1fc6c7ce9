/*
 * Retry button for the unfinished tab: hides the empty view and reloads; the handler shows the
 * view again if the reload fails.
 */
package com.jaldevio.sdk.android.fragment;

import android.view.View;

final class TaskRecordRetryListener implements View.OnClickListener
	{
		final TaskRecordFragment fragment;
		TaskRecordRetryListener(TaskRecordFragment fragment)
		{
			this.fragment=fragment;
		}
		
		 @Override
	        public final void onClick(View v) {
				fragment.tvUnfinishEmpty.setVisibility(View.GONE);
				fragment.loadUnfinishedRecords();

	        }
		
	};
