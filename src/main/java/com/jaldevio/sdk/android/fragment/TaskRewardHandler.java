/*
 * Receives the reward-list reply for the task-reward fragment and applies it to that fragment's
 * list and views. Only msg.what 1 is handled, and msg.obj carries the reply text. The list is
 * cleared and any pull-to-refresh ended first; the reply then fills rewardRecords when the first
 * element's flag is "1", or else the empty view and a toast are shown. An empty reply or "-9"
 * counts as a server error.
 */
package com.jaldevio.sdk.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaldevio.sdk.android.fragment.TaskRewardFragment.TaskRewardAdapter;
import com.jaldevio.sdk.android.message.IntegralAppMessage;
import com.jaldevio.sdk.android.tools.JsonTools;
import com.jaldevio.sdk.android.tools.MResource;

import java.util.ArrayList;
import java.util.List;

final class TaskRewardHandler extends Handler
	{
		final TaskRewardFragment fragment;
		TaskRewardHandler(TaskRewardFragment fragment)
		{
			this.fragment=fragment;
		}
		@Override
		public final void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// 返回值标识
			int what = msg.what;
			// 返回的json
			String result = (String) msg.obj;
			switch (what)
			{
			case 1:
				List<IntegralAppMessage> integralAppMessages = new ArrayList<IntegralAppMessage>();
				// Cleared first so that failures leave no stale rows; the adapter wraps this same
				// list, so it is changed in place and notified.
				fragment.rewardRecords.clear();
				// Notifying right after the clear empties the list on screen before parsing, so a
				// failed reply leaves it blank.
				if (fragment.rewardAdapter != null)
				{
					fragment.rewardAdapter.notifyDataSetChanged();
				}
				// Set by the refresh listener and cleared here, so the refresh header is reset
				// once per pull.
				if (fragment.isRewardLoading)
				{
					fragment.rewardList.onRefreshComplete();
					fragment.isRewardLoading = false;
				}
				// 使动画停止
				fragment.mAdLoading.stop();
				fragment.ivLoading.setVisibility(View.GONE);
				// Example: a reply of "-9" skips parsing, so integralAppMessages stays empty and
				// the else branch below shows the empty view again and logs result = null.
				if (TextUtils.isEmpty(result) || "-9".equals(result))
				{
					Log.e(fragment.TAG, ">>> TaskRewardFragment <<< 服务器出错,请稍后.....");
					Toast.makeText(fragment.mActivity, MResource.getIdByName(fragment.mActivity, "string", "server_error"),
							Toast.LENGTH_SHORT).show();
					fragment.tvEmpty.setVisibility(View.VISIBLE);
				}
				else
				{
					integralAppMessages = JsonTools.getIntegralAppMessage(result);

				}
				if (integralAppMessages != null && integralAppMessages.size() > 0)
				{

					if ("1".equals(integralAppMessages.get(0).getFlg()))
					{
						fragment.rewardRecords.addAll(integralAppMessages);
						if (fragment.rewardAdapter == null)
						{
							// The adapter is built once over rewardRecords itself, so later
							// replies only need notifyDataSetChanged.
							fragment.rewardAdapter = new TaskRewardAdapter(fragment, fragment.mActivity, fragment.rewardRecords);
							fragment.rewardList.setAdapter(fragment.rewardAdapter);
						}
						else
						{
							fragment.rewardAdapter.notifyDataSetChanged();
						}
						fragment.rewardList.setVisibility(View.VISIBLE);
					}
					else
					{
						// 获取任务奖励失败提示
						Log.e(fragment.TAG, ">>> GetIntegralAppLoad <<< TaskRewardFragment flag = "
								+ integralAppMessages.get(0).getFlg() + ", errorMessage = "
								+ integralAppMessages.get(0).getErrorMessage());
						Toast.makeText(fragment.mActivity, "获取任务奖励   " + integralAppMessages.get(0).getErrorMessage(),
								Toast.LENGTH_SHORT).show();
						fragment.tvEmpty.setVisibility(View.VISIBLE);
					}
				}

				else
				{
					Log.e(fragment.TAG, " >>> TaskRewardFragment <<< result = null");
					fragment.tvEmpty.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};
