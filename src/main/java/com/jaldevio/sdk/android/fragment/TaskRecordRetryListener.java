package com.jaldevio.sdk.android.fragment;

import android.view.View;

final class TaskRecordRetryListener implements View.OnClickListener
	{
		final TaskRecordFragment fragment;
		TaskRecordRetryListener(TaskRecordFragment ac)
		{
			fragment=ac;
		}
		
		 @Override
	        public final void onClick(View v) {
				// Hides the empty layout before reloading; the handler shows it again if the load
				// fails.
				fragment.tvUnfinishEmpty.setVisibility(View.GONE);
				fragment.loadUnfinishedRecords();

	        }
		
	};
