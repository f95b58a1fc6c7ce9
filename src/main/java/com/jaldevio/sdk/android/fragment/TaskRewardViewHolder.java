/*
 * Plain holder for one task-reward row's views, linked to its owning TaskRewardAdapter; every
 * field but adapter is package-visible and mutable, and null until set.
 */
package com.jaldevio.sdk.android.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevio.sdk.android.fragment.TaskRewardFragment.TaskRewardAdapter;

final class TaskRewardViewHolder
    {
    	final TaskRewardAdapter adapter;
    	LinearLayout itemLayout;
		ImageView iconImage;
		TextView completeText;	
		TextView sizeText;
		TextView rewardText;
		TextView nameText;
		TextView introText;
		TaskRewardViewHolder(TaskRewardAdapter adapter)
		{
			this.adapter=adapter;
		}
	};
