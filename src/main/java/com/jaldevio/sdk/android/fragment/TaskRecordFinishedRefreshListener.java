/*
 * Pull-to-refresh callbacks for the finished-records list; only a refresh does any work, by
 * reloading the finished records.
 */
package com.jaldevio.sdk.android.fragment;

import com.jaldevio.sdk.android.wight.PullToRefreshListView.OnRefreshListener;

final class TaskRecordFinishedRefreshListener implements OnRefreshListener
	{
		final TaskRecordFragment fragment;
		TaskRecordFinishedRefreshListener(TaskRecordFragment fragment)
		{
			this.fragment=fragment;
		}
		
		@Override
	        public final void onVisibleOrGone() {
	        }
	        //刷新
	        @Override
	        public final void onRefresh() {
				// 刷新数据
				fragment.loadFinishedRecords();
				// Marks the reload as a pull, so when the reply arrives the handler calls
				// onRefreshComplete on the list and clears this flag again.
				fragment.isFinishedLoading = true;

	        }
	        //加载更多
	        @Override
	        public final void onMore() {

	        }
	        
	};
