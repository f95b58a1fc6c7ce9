/*
 * Receives server replies for the task-record fragment and applies them to its lists and views.
 * msg.what picks the reply: 1 for unfinished records, 2 for finished records, 0 for the running
 * points total; msg.obj holds the reply text. The two record cases clear the fragment's list, end
 * any pull-to-refresh and stop the loading animation, then either fill the list from the parsed
 * JSON or show the empty view and a toast. An empty reply or "-9" counts as a server error, and
 * only a first element whose flag is "1" counts as success.
 */
package com.jaldevio.sdk.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaldevio.sdk.android.fragment.TaskRecordFragment.TaskRecordAdapter;
import com.jaldevio.sdk.android.message.FreshVcPointsMessage;
import com.jaldevio.sdk.android.message.RecordAppMessage;
import com.jaldevio.sdk.android.tools.JsonTools;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.ui.IntegralActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TaskRecordHandler extends Handler
	{
		final TaskRecordFragment fragment;
		TaskRecordHandler(TaskRecordFragment fragment)
		{
			this.fragment=fragment;
		}
		@Override
		public final void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			int what = msg.what;
			// Senders must put the reply text, or null, in obj, since it is cast to String here.
			String result = (String) msg.obj;
			switch (what)
			{

			// 未完成
			case 1:
				// 更新
				List<RecordAppMessage> unfinishedMessages = new ArrayList<RecordAppMessage>();
				// Cleared before parsing so that an error or empty response leaves no stale rows;
				// the adapter wraps this same list, so it is changed in place and notified.
				fragment.unfinishedRecords.clear();
				// Notifying right after the clear empties the list on screen before any parsing or
				// toast, so a failed reply leaves it blank.
				if (fragment.unfinishedAdapter != null)
				{
					fragment.unfinishedAdapter.notifyDataSetChanged();
				}
				// isUnfinishedLoading is set by the refresh listener; only then is the
				// pull-to-refresh header reset, and the flag is cleared so a later reply does not
				// reset it again.
				if (fragment.isUnfinishedLoading)
				{
					fragment.unfinishedList.onRefreshComplete();
					fragment.isUnfinishedLoading = false;
				}

				Log.i("msg", "mAdUnFinishLoading2 = " + fragment.mAdUnFinishLoading);
				// 停止加载
				fragment.mAdUnFinishLoading.stop();
				fragment.ivUnfinishedLoading.setVisibility(View.GONE);
				// Example: a reply of "-9" or "" skips parsing, so unfinishedMessages stays the
				// empty list and the else branch below shows the empty view a second time and logs
				// result = null.
				if (TextUtils.isEmpty(result) || "-9".equals(result))
				{
					Toast.makeText(
							fragment.mActivity,
							MResource.getIdByName(fragment.mActivity, "string", "server_error"),
							Toast.LENGTH_SHORT).show();

					Log.e(fragment.TAG, ">>> TaskRecordFragment <<< 服务器出错,请稍后.....");

					// 设置空布局
					fragment.tvUnfinishEmpty.setVisibility(View.VISIBLE);
				}
				else
				{
					// A null or empty parse result falls through to the else branch below.
					unfinishedMessages = JsonTools.getRecordAppMessage(result);

				}

				if (unfinishedMessages != null && unfinishedMessages.size() > 0)
				{
					// Success is read only from the first element's flag; when it is "1" every
					// element is added to the list.
					if ("1".equals(unfinishedMessages.get(0).getFlg()))
					{
						fragment.unfinishedRecords.addAll(unfinishedMessages);
						// The adapter is built once, over the same unfinishedRecords list, so
						// later replies only need notifyDataSetChanged.
						if (fragment.unfinishedAdapter == null)
						{
							fragment.unfinishedAdapter = new TaskRecordAdapter(fragment,fragment.mActivity,	fragment.unfinishedRecords);
							fragment.unfinishedList.setAdapter(fragment.unfinishedAdapter);
						}
						else
						{
							fragment.unfinishedAdapter.notifyDataSetChanged();
						}
						// The list is made visible only on success; the failure paths leave its
						// visibility as it was.
						fragment.unfinishedList.setVisibility(View.VISIBLE);
					}
					else
					{
						Log.e(fragment.TAG, " >>> GetIntegralAppLoad <<<  taskRecordFragment  flag = "
								+ unfinishedMessages.get(0).getFlg()
								+ " ,errorMessage = "
								+ unfinishedMessages.get(0).getErrorMessage());
						Toast.makeText(
								fragment.mActivity,
								"获取任务记录   " + unfinishedMessages.get(0).getErrorMessage(),
								Toast.LENGTH_SHORT).show();
						// 设置空布局
						fragment.tvUnfinishEmpty.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					Log.d(fragment.TAG, " >>> TaskRecordFragment <<< result = null");
					// 设置空布局
					fragment.tvUnfinishEmpty.setVisibility(View.VISIBLE);
				}
				break;

			// 已完成
			case 2:
				// 更新显示页面
				List<RecordAppMessage> finishedMessages = new ArrayList<RecordAppMessage>();
				// Same steps as case 1, applied to finishedRecords, finishedAdapter and the
				// finished tab's views.
				fragment.finishedRecords.clear();
				if (fragment.finishedAdapter != null)
				{
					fragment.finishedAdapter.notifyDataSetChanged();
				}
				if (fragment.isFinishedLoading)
				{
					fragment.finishedList.onRefreshComplete();
					fragment.isFinishedLoading = false;
				}

				// Unlike case 1, the animation is stopped only when it exists.
				if (null != fragment.mAdFinishLoading)
				{
					// 停止加载
					fragment.mAdFinishLoading.stop();
					fragment.ivFinishLoading.setVisibility(View.GONE);

				}
				if (TextUtils.isEmpty(result) || "-9".equals(result))
				{
					Toast.makeText(
							fragment.mActivity,
							MResource.getIdByName(fragment.mActivity, "string", "server_error"),
							Toast.LENGTH_SHORT).show();

					Log.e(fragment.TAG, ">>> TaskRecordFragment <<< 服务器出错,请稍后.....");

					// 设置空布局
					fragment.tvFinishEmpty.setVisibility(View.VISIBLE);
				}
				else
				{
					finishedMessages = JsonTools.getRecordAppMessage(result);

				}

				if (finishedMessages != null && finishedMessages.size() > 0)
				{
					if ("1".equals(finishedMessages.get(0).getFlg()))
					{
						fragment.finishedRecords.addAll(finishedMessages);
						if (fragment.finishedAdapter == null)
						{
							fragment.finishedAdapter = new TaskRecordAdapter(fragment, fragment.mActivity,
									fragment.finishedRecords);
							fragment.finishedList.setAdapter(fragment.finishedAdapter);
						}
						else
						{
							fragment.finishedAdapter.notifyDataSetChanged();
						}
						fragment.finishedList.setVisibility(View.VISIBLE);
					}
					else
					{
						Log.e(fragment.TAG, " >>> GetIntegralAppLoad <<<  taskRecordFragment  flag = "
								+ finishedMessages.get(0).getFlg()
								+ " ,errorMessage = "
								+ finishedMessages.get(0).getErrorMessage());
						Toast.makeText(
								fragment.mActivity,
								"获取任务记录   " + finishedMessages.get(0).getErrorMessage(),
								Toast.LENGTH_SHORT).show();
						// 设置空布局
						fragment.tvFinishEmpty.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					Log.d(fragment.TAG, " >>> TaskRecordFragment <<< result = null");
					// 设置空布局

					Log.i("msg", "tvFinishEmpty2 = " + fragment.mAdUnFinishLoading);
					fragment.tvFinishEmpty.setVisibility(View.VISIBLE);
				}
				break;

			// 显示当前获取的总积分
			case 0:
				// Case 0 leaves the record lists alone and only updates the points total.
				if (!TextUtils.isEmpty(result) && !"-9".equals(result))
				{
					FreshVcPointsMessage message = JsonTools.getFreshVcPointsMessage(result);
					if (message != null && "1".equals(message.getFlg()))
					{
						// On success the total and its unit are saved under "personpoints" with
						// keys "membervc" and "vc_name", then shown in tvTotalReward.
						Map<String, String> map = new HashMap<String, String>();
						map.put("membervc", message.getMembervc());
						map.put("vc_name", message.getVc_name());
						Log.i("msg", "mActivity2 = " + fragment.mActivity);
						// The host activity must be an IntegralActivity, since it is cast here to
						// reach its preference store.
						Log.i("msg", "preference2" + ((IntegralActivity) fragment.mActivity).preference);
						((IntegralActivity) fragment.mActivity).preference.saveSharePreference("personpoints",
								map);
						fragment.tvTotalReward.setText("您已累计领取  " + message.getMembervc() + " " + message.getVc_name());
					}
					else
					{
						// A null parse result shows no toast, but the total still falls back to
						// the zero text below.
						if (message != null)
						{
							Log.e(fragment.TAG, ">>> GetFreshVcPointsLoad <<< flag = " + message.getFlg()
									+ ", errorMessage = " + message.getErrorMessage());
							Toast.makeText(fragment.mActivity, "获取积分  " + message.getErrorMessage(),
									Toast.LENGTH_SHORT).show();
						}
						fragment.tvTotalReward.setText("您已累计领取 0 币");
					}
				}
				else
				{
					// On a server error tvTotalReward keeps whatever text it had.
					Log.e(fragment.TAG, ">>> FreshVcPointsLoad mhandle<<<  result = null ");
					Toast.makeText(
							fragment.mActivity,
							MResource.getIdByName(fragment.mActivity, "string", "server_error"),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}
	};
