/*
 * Click handler that makes the fragment show the finished tab by setting its shared
 * isFinishedShown flag before calling switchTab.
 */
package com.jaldevio.sdk.android.fragment;

import android.view.View;

final class TaskRecordExpandListener implements View.OnClickListener
	{
		final TaskRecordFragment fragment;
		TaskRecordExpandListener(TaskRecordFragment fragment)
		{
			this.fragment=fragment;
		}
		
		 @Override
	        public final void onClick(View v) {
				if (!fragment.isFinishedShown)
				{
					fragment.isFinishedShown = true;

				}
				// Always passes true here.
				TaskRecordFragment.switchTab(fragment, fragment.isFinishedShown);

	        }
		
	};
