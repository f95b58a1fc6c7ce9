/*
 * Retry button for the finished tab: hides the empty view and reloads; the handler shows the view
 * again if the reload fails.
 */
package com.jaldevio.sdk.android.fragment;

import android.view.View;

final class TaskRecordFinishedRetryListener implements View.OnClickListener
	{
		final TaskRecordFragment fragment;
		TaskRecordFinishedRetryListener(TaskRecordFragment fragment)
		{
			this.fragment=fragment;
		}
		
		 @Override
	        public final void onClick(View v) {

				fragment.tvFinishEmpty.setVisibility(View.GONE);
				fragment.loadFinishedRecords();

	        }
		
	};
