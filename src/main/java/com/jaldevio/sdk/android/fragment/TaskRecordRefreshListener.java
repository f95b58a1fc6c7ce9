/*
 * Pull-to-refresh callbacks for the unfinished-records list; only a refresh does any work, by
 * reloading the unfinished records.
 */
package com.jaldevio.sdk.android.fragment;

import com.jaldevio.sdk.android.wight.PullToRefreshListView.OnRefreshListener;

final class TaskRecordRefreshListener implements OnRefreshListener
	{
		final TaskRecordFragment fragment;
		TaskRecordRefreshListener(TaskRecordFragment fragment)
		{
			this.fragment=fragment;
		}
		
		@Override
	        public final void onVisibleOrGone() {
	        }
	        //刷新
	        @Override
	        public final void onRefresh() {
				fragment.loadUnfinishedRecords();
				// Tells the handler this load came from a pull, so it resets the list's refresh
				// header when the reply arrives.
				fragment.isUnfinishedLoading = true;
			
	        }
	        //加载更多
	        @Override
	        public final void onMore(){

	        }
	};
