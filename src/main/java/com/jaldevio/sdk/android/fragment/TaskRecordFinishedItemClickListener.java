/*
 * Opens the detail screen for a tapped row of the finished-records list, passing that record's
 * offer id and image URL as extras.
 */
package com.jaldevio.sdk.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldevio.sdk.android.ui.TaskDetailActivity;

final class TaskRecordFinishedItemClickListener implements AdapterView.OnItemClickListener
	{
		final TaskRecordFragment fragment;
		TaskRecordFinishedItemClickListener(TaskRecordFragment fragment)
		{
			this.fragment=fragment;
		}
		
		 @Override
	        public final void onItemClick(AdapterView<?> parent, View view, int position,
	                                      long id) {
				Intent intent = new Intent(fragment.mActivity, TaskDetailActivity.class);
				// position - 1 maps list row 1 to record 0 in finishedRecords, so the rows and the
				// records must stay in step.
				intent.putExtra("e_offer_id", fragment.finishedRecords.get(position - 1).getE_oid());
				intent.putExtra("image_url", fragment.finishedRecords.get(position - 1).getImage_url());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				fragment.startActivity(intent);
	        }
		
	};
