/*
 * Click handler that makes the fragment show the unfinished tab by clearing its shared
 * isFinishedShown flag before calling switchTab.
 */
package com.jaldevio.sdk.android.fragment;

import android.view.View;

final class TaskRecordCollapseListener implements View.OnClickListener
	{
		final TaskRecordFragment fragment;
		TaskRecordCollapseListener(TaskRecordFragment fragment)
		{
			this.fragment=fragment;
		}
		
		 @Override
	        public final void onClick(View v) {
	        	if(fragment.isFinishedShown) {
	        		fragment.isFinishedShown = false;
	        		
	        	} 
	        	// Always passes false here.
	        	TaskRecordFragment.switchTab(fragment, fragment.isFinishedShown);
	        }
		
	};
