/*
 * Shows one pull-to-refresh list of reward apps, with a loading animation and a clickable empty
 * view. onAttach keeps the host activity, registers this fragment on IntegralActivity and gets the
 * SDK helper. onCreateView resolves the views by resource name and attaches refresh, item-click
 * and retry listeners built with this fragment. Each onResume calls loadRewardRecords, which hands
 * one page request to a background loader when the network is up and otherwise shows the empty
 * view with a toast. TaskRewardAdapter binds IntegralAppMessage rows, including a badge chosen
 * from the recommendation value.
 */
package com.jaldevio.sdk.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldevio.sdk.android.load.GetIntegralAppLoad;
import com.jaldevio.sdk.android.message.IntegralAppMessage;
import com.jaldevio.sdk.android.tools.ImageUtils;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.tools.SharedpreferenceUtils;
import com.jaldevio.sdk.android.tools.Tools;
import com.jaldevio.sdk.android.ui.IntegralActivity;
import com.jaldevio.sdk.android.util.ErtSdkUtil;
import com.jaldevio.sdk.android.util.FrontUtil;
import com.jaldevio.sdk.android.util.UrlConstants;
import com.jaldevio.sdk.android.wight.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class TaskRewardFragment extends Fragment {
	String TAG = TaskRewardFragment.class.getSimpleName();
	/**
	 * Static cache for newInstance, so it keeps its instance after the activity that used it goes
	 * away.
	 */
	private static TaskRewardFragment rewardFragment;

	TaskRewardAdapter rewardAdapter;
	PullToRefreshListView rewardList;
	TextView tvEmpty;
	ImageView ivLoading;
	public AnimationDrawable mAdLoading;
	Activity mActivity;
	private ErtSdkUtil ertSdkUtil;
	List<IntegralAppMessage> rewardRecords = new ArrayList<IntegralAppMessage>();
	boolean isRewardLoading = false;

	public Handler mHandler = new TaskRewardHandler(this);

	/**
	 * The first call creates the instance and every later call returns that same object; fragments
	 * the framework restores go through the public no-argument constructor instead.
	 */
	public static TaskRewardFragment newInstance() {
		if (rewardFragment == null) {
			rewardFragment = new TaskRewardFragment();
		}
		return rewardFragment;
	}

	public TaskRewardFragment() {
		// 无参构造函数
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
		// A fragment restored with a recreated activity is not made by getItem; the loaders reply here.
		IntegralActivity.rewardFragment = this;
		ertSdkUtil = ErtSdkUtil.getInstance(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");

		// The layout and view ids are looked up by name through MResource, so these names must
		// match existing resources.
		View view = inflater.inflate(MResource.getIdByName(mActivity, "layout", "sdk_integral_reward"), container, false);

		ivLoading = (ImageView) view.findViewById(MResource.getIdByName(mActivity, "id", "iv_loading"));
		// The loading ImageView background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		mAdLoading = (AnimationDrawable) ivLoading.getBackground();
		rewardList = (PullToRefreshListView) view.findViewById(MResource.getIdByName(mActivity, "id", "list"));
		rewardList.setonRefreshListener(new TaskRewardRefreshListener(this));
		rewardList.setOnItemClickListener(new TaskRewardItemClickListener(this));
		tvEmpty = (TextView) view.findViewById(MResource.getIdByName(mActivity, "id", "tv_empty"));
		// The empty view doubles as the retry target; loadRewardRecords shows it when there is no
		// network.
		tvEmpty.setOnClickListener(new TaskRewardRetryListener(this));
		FrontUtil.setTextViewSize(mActivity, tvEmpty, 15);
		Log.i(TAG, "onCreateView1");

		return view;
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		if (rewardAdapter != null) {
			rewardAdapter = null;
		}
		// The list is emptied because newInstance may hand this same object out again after
		// destruction.
		if (rewardRecords != null && rewardRecords.size() > 0) {
			rewardRecords.clear();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		mActivity = TaskRewardFragment.this.getActivity();
		// Runs on every resume, so each return to this screen sends the request again.
		loadRewardRecords();
	}

	/**
	 * 获取应用数据
	 */
	final void loadRewardRecords() {
		Log.i(TAG, "getAppData");
		String convertCode = Tools.getMacAddress(mActivity);

		Map<String, String> params = new HashMap<String, String>();
		// Status reward with select_type all against the INTEGRALAPP path, always page 1 of 20
		// rows, so at most 20 apps are requested per load.
		params.put("status", "reward");
		params.put("url", UrlConstants.getINTEGRALAPP_PATH());
		params.put("select_type", "all");
		params.put("pid", ertSdkUtil.getPid());
		params.put("page", "1");// 当前页
		params.put("page_size", "20");// 页面大小 每页记录行数
		params.put("code", convertCode);
		// member_id and token come from the activity's ertSdkUtil, so mActivity must be an
		// IntegralActivity or this cast throws ClassCastException.
		params.put("member_id", ((IntegralActivity) mActivity).ertSdkUtil.getMemberId());
		params.put("token", ((IntegralActivity) mActivity).ertSdkUtil.getToken());
		// When online, the empty view is hidden and the animation starts before the loader is
		// launched; when offline, no request is made, the empty view shows and a toast appears.
		if (Tools.isNetConnect(mActivity)) {
			// 更新UI
			tvEmpty.setVisibility(View.GONE);
			ivLoading.setVisibility(View.VISIBLE);
			mAdLoading.start();

			// 获取数据
			GetIntegralAppLoad load = new GetIntegralAppLoad(mActivity);
			// Each call creates a new loader and a new cached thread pool; the one-element Map
			// array is the task's only argument.
			load.executeOnExecutor(Executors.newCachedThreadPool(), new Map[] { params });

		} else {
			tvEmpty.setVisibility(View.VISIBLE);
			Toast.makeText(mActivity, getResources().getString(MResource.getIdByName(mActivity, "string", "network_error")), Toast.LENGTH_SHORT).show();
		}
	}

/**
 * Adapts a raw List of IntegralAppMessage into reward rows, holding the list by reference, so
 * changes made to it appear after notifyDataSetChanged.
 */
public static class TaskRewardAdapter extends BaseAdapter
{
  final TaskRewardFragment fragment;
  Context context;
  List items;

  public TaskRewardAdapter(TaskRewardFragment fragment, Context context, List items)
  {
    super();
    this.fragment = fragment;
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount()
  {
    // A null list throws NullPointerException here; an empty list yields no rows.
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The row id is the position, so ids are not stable when the data changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TaskRewardViewHolder holder;
    
    if (convertView == null)
    {
      holder = new TaskRewardViewHolder(this);
      // Inflated with a null parent, so the row's root layout parameters are not applied against
      // the list.
      convertView = LayoutInflater.from(this.context).inflate(MResource.getIdByName(this.context, "layout", "sdk_reward_item"), null);
     holder.itemLayout =
		  ((LinearLayout)convertView.findViewById(MResource.getIdByName(this.context,"id","ll_item")));
      holder.iconImage =
        ((ImageView)convertView.findViewById(MResource.getIdByName(this.context, "id", "iv_generalize")));
      holder.nameText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_app_name")));
      holder.completeText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_complete_number")));
      holder.sizeText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_app_size")));
      holder.introText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_app_intro")));
      holder.rewardText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_app_reward")));
      convertView.setTag(holder);
    }
    else
    {
      holder = (TaskRewardViewHolder)convertView.getTag();
    }
    //设置文本大小
    FrontUtil.setTextViewSize(fragment.mActivity, holder.nameText, 25);
    FrontUtil.setTextViewSize(fragment.mActivity, holder.completeText, 18);
    FrontUtil.setTextViewSize(fragment.mActivity, holder.sizeText, 18);
    FrontUtil.setTextViewSize(fragment.mActivity, holder.introText, 20);
    // Backgrounds alternate by parity; for example, position 3 gives 3 % 2 = 1 and takes the
    // single selector.
    if (position % 2 == 0)
    {
      holder.itemLayout.setBackgroundResource(MResource.getIdByName(this.context, "drawable", "listview_double_back_selector"));
    }
    else
    {
      holder.itemLayout.setBackgroundResource(MResource.getIdByName(this.context, "drawable", "listview_single_back_selector"));
    }
    // Clears the badge first, so a recycled row whose new item falls in the default case shows no
    // leftover badge.
    holder.iconImage.setBackgroundResource(0);
    IntegralAppMessage message = (IntegralAppMessage)this.items.get(position);
    holder.iconImage.setVisibility(View.VISIBLE);
    // A new preference helper is built on every bind; this adapter does not read a fragment field
    // for it.
    SharedpreferenceUtils preference = new SharedpreferenceUtils(context);
    // The app icon goes into iv_app_icon, looked up on every bind; holder.iconImage is the
    // separate iv_generalize badge.
    ImageView iconView = (ImageView)convertView.findViewById(MResource.getIdByName(this.context,"id","iv_app_icon"));
    ImageUtils.loadImage(message.getImage_url(), this.context, iconView, preference);
    // recommendation must be a decimal integer string. "2" picks the recommend badge, while "0" or
    // "7" hits the default case and leaves no badge. Null or non-numeric text throws
    // NumberFormatException and aborts the bind.
    switch (Integer.parseInt(message
        .getRecommendation()))
    {
    case 1:
      holder.iconImage
        .setBackgroundResource(MResource.getIdByName(this.context, "drawable", "icon_generalize_new"));
      break;
    case 2:
      holder.iconImage
        .setBackgroundResource(MResource.getIdByName(this.context, "drawable", "icon_generalize_recommend"));
      break;
    case 3:
      holder.iconImage
        .setBackgroundResource(MResource.getIdByName(this.context, "drawable", "icon_generalize_hot"));
      break;
    default:
      break;
    }
    holder.nameText
    .setText(message.getName());
    // For example, a complate_num of 12 displays as 12次完成.
    holder.completeText
    .setText(message.getComplate_num() + "次完成");
    holder.sizeText.setText(message
  		  .getApk_size());
    holder.introText.setText(message
  		  .getDescription());
    // The reward shows a plus sign before the all_step_vc value as formatted by
    // Tools.getFormatCoin.
    holder.rewardText.setText("+"
        + Tools.getFormatCoin(message
      		  .getAll_step_vc()));
    return convertView;
  }
}
}
