/*
 * Plain holder for one task-record row's views, linked to its owning TaskRecordAdapter; every
 * field but adapter is package-visible and mutable, and null until set.
 */
package com.jaldevio.sdk.android.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevio.sdk.android.fragment.TaskRecordFragment.TaskRecordAdapter;

final class TaskRecordViewHolder
    {
    	final TaskRecordAdapter adapter;
    	LinearLayout itemLayout;
		ImageView iconImage;
		TextView returnTimeText;	
		TextView returnStatusText;
		TextView joinTimeText;
		TextView rewardText;
		TextView nameText;
		TaskRecordViewHolder(TaskRecordAdapter adapter)
		{
			this.adapter=adapter;
		}
	};
