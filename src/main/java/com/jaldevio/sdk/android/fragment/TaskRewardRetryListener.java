/*
 * Retry button for the reward list: hides the empty view and reloads; the handler shows it again
 * if the reload fails.
 */
package com.jaldevio.sdk.android.fragment;

import android.view.View;

final class TaskRewardRetryListener implements View.OnClickListener
	{
		final TaskRewardFragment fragment;
		TaskRewardRetryListener(TaskRewardFragment fragment)
		{
			this.fragment=fragment;
		}
		
		@Override
	        public final void onClick(View v) {

				fragment.tvEmpty.setVisibility(View.GONE);
				fragment.loadRewardRecords();
	        }
		
	};
