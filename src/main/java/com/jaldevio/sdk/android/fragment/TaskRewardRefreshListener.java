/*
 * Pull-to-refresh callbacks for the reward list; only a refresh does any work, by reloading the
 * reward records.
 */
package com.jaldevio.sdk.android.fragment;

import com.jaldevio.sdk.android.wight.PullToRefreshListView.OnRefreshListener;

final class TaskRewardRefreshListener implements OnRefreshListener
	{
		final TaskRewardFragment fragment;
		TaskRewardRefreshListener(TaskRewardFragment fragment)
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
				fragment.loadRewardRecords();
				// Tells the handler this load came from a pull, so it resets the list's refresh
				// header when the reply arrives.
				fragment.isRewardLoading = true;

	        }
	        //加载更多
	        @Override
	        public final void onMore(){

	        }
	};
