/*
 * Shows task records in two switchable lists, unfinished and finished; each has a pull-to-refresh
 * list, a loading animation and an empty view that also acts as a retry target. onAttach stores
 * the host activity, registers this fragment on IntegralActivity and prepares the preference and
 * SDK helpers. onCreateView then resolves every view by resource name and attaches listener
 * objects, each built with this fragment. Every onResume fires both loads, which pass request maps
 * to background loaders, and switchTab flips which list is visible. TaskRecordAdapter binds
 * RecordAppMessage rows and reads the fragment's preference, so onAttach must run before any row
 * is bound.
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

import com.jaldevio.sdk.android.load.FreshVcPointsLoad;
import com.jaldevio.sdk.android.load.GetIntegralAppLoad;
import com.jaldevio.sdk.android.message.RecordAppMessage;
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

public class TaskRecordFragment extends Fragment {
	String TAG = TaskRecordFragment.class.getSimpleName();
	/**
	 * Static cache for newInstance, so it keeps its instance after the activity that first used it
	 * goes away.
	 */
	private static TaskRecordFragment recordFragment;
	TextView tvUnfinished,tvFinished;
	View layoutUnfinish,layoutFinished;
	TextView tvUnfinishEmpty,tvFinishEmpty;
	ImageView ivUnfinishedLoading,ivFinishLoading;
	TextView  tvTotalReward;
	/**
	 * Backgrounds of the two loading ImageViews, cast in onCreateView and started by the matching
	 * load method.
	 */
	public AnimationDrawable mAdUnFinishLoading,mAdFinishLoading;
	PullToRefreshListView unfinishedList,finishedList;
	Activity mActivity;
	TaskRecordAdapter unfinishedAdapter,finishedAdapter;
	SharedpreferenceUtils preference;
	private ErtSdkUtil ertSdkUtil;
	/**
	 * Record lists for the two tabs, emptied in onDestroy so the cached instance from newInstance
	 * starts out empty if it is handed out again.
	 */
	List<RecordAppMessage> unfinishedRecords = new ArrayList<RecordAppMessage>();
	List<RecordAppMessage> finishedRecords = new ArrayList<RecordAppMessage>();
	boolean isUnfinishedLoading = false;
	boolean isFinishedShown = false;
	boolean isFinishedLoading = false;
	/**
	 * Created at construction with a reference to this fragment, so it exists before onAttach and
	 * before any view is built.
	 */
	public  Handler mHandler = new TaskRecordHandler(this);
	/**
	 * Creates the instance only on the first call; every later call returns that same object, even
	 * after it was detached or destroyed. Fragments the framework restores through the no-argument
	 * constructor bypass this cache.
	 */
	public static TaskRecordFragment newInstance() {
        if(recordFragment==null){
        	recordFragment = new TaskRecordFragment();
		}
		return recordFragment;
    }
	
	/**
	 * Public no-argument constructor, which the framework requires to re-create the fragment on
	 * restore.
	 */
	public TaskRecordFragment() {
		// 无参构造函数
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
		// A fragment restored with a recreated activity is not made by getItem; the loaders reply here.
		IntegralActivity.recordFragment = this;
		// The adapter's getView passes this preference to ImageUtils.loadImage, so it must be set
		// before any row is bound.
		preference = new SharedpreferenceUtils(mActivity);
		ertSdkUtil = ErtSdkUtil.getInstance(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		
		// Every layout, id, colour, string and drawable is looked up by name through MResource, so
		// these names must match existing resources. Inflating with attachToRoot false leaves
		// attaching the view to the framework.
		View view = inflater.inflate(
				MResource.getIdByName(mActivity, "layout", "sdk_integral_record"),
				container, false);
		tvUnfinished = (TextView)view.findViewById(MResource.getIdByName(mActivity,"id","tv_unfinished"));
		tvFinished = (TextView)view.findViewById(MResource.getIdByName(mActivity,"id","tv_finished"));
		tvTotalReward = (TextView)view.findViewById(MResource.getIdByName(mActivity,"id","total_reward_number"));
		FrontUtil.setTextViewSize(mActivity, tvTotalReward, 15);
		layoutUnfinish = view.findViewById(MResource.getIdByName(mActivity,"id","fl_unfinish"));
		ivUnfinishedLoading = (ImageView)view.findViewById(MResource.getIdByName(mActivity,"id","iv_unfinished_loading"));
		// The ImageView background must be an AnimationDrawable (an animation-list); otherwise
		// this cast throws ClassCastException. The same holds for the finished loader below.
		mAdUnFinishLoading = (AnimationDrawable) ivUnfinishedLoading.getBackground();
		Log.i("msg", "mAdUnFinishLoading1 = " + mAdUnFinishLoading);
		tvUnfinishEmpty = (TextView)view.findViewById(MResource.getIdByName(mActivity,"id","tv_unfinish_empty"));
		unfinishedList = (PullToRefreshListView)view.findViewById(MResource.getIdByName(mActivity,"id","unfinished_list"));
		FrontUtil.setTextViewSize(mActivity, tvUnfinishEmpty, 15);
		
		layoutFinished = view.findViewById(MResource.getIdByName(mActivity,"id","layout_finished"));
		ivFinishLoading = (ImageView)view.findViewById(MResource.getIdByName(mActivity,"id","iv_finish_loading"));
		mAdFinishLoading = (AnimationDrawable)ivFinishLoading.getBackground();
		tvFinishEmpty = (TextView)view.findViewById(MResource.getIdByName(mActivity,"id","tv_finish_empty"));
		Log.i("msg", "tvFinishEmpty1 = " + mAdUnFinishLoading);
		finishedList = (PullToRefreshListView)view.findViewById(MResource.getIdByName(mActivity,"id","finished_list"));
		FrontUtil.setTextViewSize(mActivity, tvFinishEmpty, 15);
		
		tvUnfinished.setOnClickListener(new TaskRecordCollapseListener(this));
		unfinishedList.setonRefreshListener (new TaskRecordRefreshListener(this));
		unfinishedList.setOnItemClickListener(new TaskRecordItemClickListener(this));
		// The two empty views are clickable retry targets; in the load methods below they become
		// visible when there is no network.
		tvUnfinishEmpty.setOnClickListener(new TaskRecordRetryListener(this));
		tvFinished.setOnClickListener(new TaskRecordExpandListener(this));
		finishedList.setonRefreshListener (new TaskRecordFinishedRefreshListener(this));
		finishedList.setOnItemClickListener(new TaskRecordFinishedItemClickListener(this));
		tvFinishEmpty.setOnClickListener(new TaskRecordFinishedRetryListener(this));
		
		// Starts on the unfinished tab; switchTab is what later shows the finished layout and
		// hides this one.
		layoutUnfinish.setVisibility(View.VISIBLE);
		return view;
	}

	
	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		// Drops both adapters and empties both record lists before the framework teardown; the
		// object itself can still be handed out again by newInstance.
		unfinishedAdapter = null;
		finishedAdapter = null;
		if(unfinishedRecords!=null && unfinishedRecords.size()>0){
			unfinishedRecords.clear();
		}
		if(finishedRecords!=null &&finishedRecords.size()>0){
			finishedRecords.clear();
		}
		super.onDestroy();
	}


	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		mActivity = TaskRecordFragment.this.getActivity();
		
		// Both lists are refetched on every resume. When offline, one resume therefore shows two
		// network-error toasts, one from each load, and both empty views.
		loadUnfinishedRecords();
		loadFinishedRecords();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.i(TAG, "onStart");
	}
	
	/**
	 * 切换未完成/已完成标签
	 */
	static void switchTab(TaskRecordFragment fragment, boolean finished){
		// Requires onCreateView to have run, because it dereferences the tab and layout views.
		// With finished true, the finished tab gets white text on the picked background and its
		// layout shows, while the unfinished tab turns red on the normal background and hides.
		// With false, the two tabs swap these roles.
		if(finished){
			fragment.tvUnfinished.setTextColor(fragment.getResources().getColor(MResource.getIdByName(fragment.mActivity, "color", "red")));
			fragment.tvUnfinished.setBackgroundResource(MResource.getIdByName(fragment.mActivity, "drawable", "unfinishednormalbg"));
			fragment.tvFinished.setTextColor(fragment.getResources().getColor(MResource.getIdByName(fragment.mActivity, "color", "white")));
			fragment.tvFinished.setBackgroundResource(MResource.getIdByName(fragment.mActivity, "drawable", "finishedpickedbg"));
			fragment.layoutFinished.setVisibility(View.VISIBLE);
			fragment.layoutUnfinish.setVisibility(View.GONE);
		}else{
			fragment.tvUnfinished.setTextColor(fragment.getResources().getColor(MResource.getIdByName(fragment.mActivity, "color", "white")));
			fragment.tvUnfinished.setBackgroundResource(MResource.getIdByName(fragment.mActivity, "drawable", "unfinishedpickedbg"));
			fragment.tvFinished.setTextColor(fragment.getResources().getColor(MResource.getIdByName(fragment.mActivity, "color", "red")));
			fragment.tvFinished.setBackgroundResource(MResource.getIdByName(fragment.mActivity, "drawable", "finishednormalbg"));
			fragment.layoutFinished.setVisibility(View.GONE);
			fragment.layoutUnfinish.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 获取积分记录未完成任务数据
	 */
	final void loadUnfinishedRecords(){
		String convertCode = Tools.getMacAddress(mActivity);
		Map<String,String> params = new HashMap<String,String>();
		// Uses the same status and url as loadFinishedRecords; only select_type differs, 1 here
		// and 2 there.
		params.put("status", "record");
		params.put("url",	UrlConstants.getTASKRECORDFINISHED_PATH());
		params.put("select_type", "1");
		params.put("pid", ertSdkUtil.getPid());
		// The request is always for page 1 with 20 rows, so at most the first 20 records are
		// requested and this method never asks for a later page.
		params.put("page", "1");// 当前页
		params.put("page_size", "20");// 页面大小 每页记录行数
		params.put("code", convertCode);
		// pid comes from the fragment's ertSdkUtil, but member_id and token come from the
		// activity's field, so mActivity must be an IntegralActivity or this cast throws
		// ClassCastException.
		params.put("member_id", ((IntegralActivity)mActivity).ertSdkUtil.getMemberId());
		params.put("token", ((IntegralActivity)mActivity).ertSdkUtil.getToken());
	
		// With no network, no request is made: a toast appears and the empty view is shown for
		// retry. When online, the empty view is hidden and the animation starts before the loader
		// is launched.
		if(Tools.isNetConnect(mActivity)){
			//获取数据
			tvUnfinishEmpty.setVisibility(View.GONE);
			ivUnfinishedLoading.setVisibility(View.VISIBLE);
			mAdUnFinishLoading.start();
			// Each call creates a new loader and a new cached thread pool, so repeated resumes or
			// retries run on separate executors. The one-element Map array is the task's only
			// argument.
			GetIntegralAppLoad getRecord = new GetIntegralAppLoad(mActivity);
			getRecord.executeOnExecutor(Executors.newCachedThreadPool(),
					new Map[] { params});
		}else{
			Toast.makeText(mActivity, getResources().getString(MResource.getIdByName(mActivity,"string","network_error")), Toast.LENGTH_SHORT).show();
			tvUnfinishEmpty.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * 获取积分记录已完成任务数据
	 */
	final void loadFinishedRecords(){
	
		// The points request carries only url, pid, member_id and token, all taken from the
		// fragment's ertSdkUtil, whereas the record request reads member_id and token from the
		// activity.
		Map<String, String> pointsParams = new HashMap<String, String>();
		pointsParams.put("url", UrlConstants.getFreshVcPoints_PATH());
		pointsParams.put("pid",ertSdkUtil.getPid());
		pointsParams.put("member_id", ertSdkUtil.getMemberId());
		pointsParams.put("token", ertSdkUtil.getToken());
		
		String convertCode = Tools.getMacAddress(mActivity);
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("status", "record");
		params.put("url",	UrlConstants.getTASKRECORDFINISHED_PATH());
		// select_type 2 marks this as the finished query; otherwise the map matches the unfinished
		// request field for field.
		params.put("select_type", "2");
		params.put("pid", ertSdkUtil.getPid());
		params.put("page", "1");// 当前页
		params.put("page_size", "20");// 页面大小 每页记录行数
		params.put("code", convertCode);
		params.put("member_id", ((IntegralActivity)mActivity).ertSdkUtil.getMemberId());
		params.put("token", ((IntegralActivity)mActivity).ertSdkUtil.getToken());
	
		if(Tools.isNetConnect(mActivity)){
			//获取数据
			
			tvFinishEmpty.setVisibility(View.GONE);
			ivFinishLoading.setVisibility(View.VISIBLE);
			mAdFinishLoading.start();
			// Two independent loaders start here, each on its own pool, so their results can come
			// back in either order.
			FreshVcPointsLoad freshPointsLoad = new FreshVcPointsLoad(mActivity);
			freshPointsLoad.executeOnExecutor(
					Executors.newCachedThreadPool(),
					new Map[] { pointsParams });
			//获取数据
			GetIntegralAppLoad getRecord = new GetIntegralAppLoad(mActivity);
			getRecord.executeOnExecutor(Executors.newCachedThreadPool(),
					new Map[] { params });
		}else{
			Toast.makeText(mActivity, getResources().getString(MResource.getIdByName(mActivity,"string","network_error")), Toast.LENGTH_SHORT).show();
			tvFinishEmpty.setVisibility(View.VISIBLE);
		}

	}

/**
 * Adapts a raw List of RecordAppMessage into record rows. The list is held by reference, so
 * changes made to it appear after notifyDataSetChanged.
 */
public static class TaskRecordAdapter extends BaseAdapter
{
  final TaskRecordFragment fragment;
  Context context;
  List items;

  public TaskRecordAdapter(TaskRecordFragment fragment, Context context, List items)
  {
    super();
    this.fragment = fragment;
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount()
  {
    // A null list makes this throw NullPointerException; an empty list yields no rows.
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
    // The row id is just the position, so ids are not stable when the data changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TaskRecordViewHolder holder;
    // View-holder pattern: the row is inflated and its child views looked up only for a fresh row;
    // recycled rows get them back from the tag.
    if (convertView == null)
    {
      holder = new TaskRecordViewHolder(this);
      // Inflated with a null parent, so the root layout parameters from the row XML are not
      // applied against the list.
      convertView = LayoutInflater.from(this.context).inflate(MResource.getIdByName(this.context, "layout", "sdk_record_item"), null);
      holder.itemLayout =
    		  ((LinearLayout)convertView.findViewById(MResource.getIdByName(this.context, "id", "ll_item")));
      holder.iconImage =
        ((ImageView)convertView.findViewById(MResource.getIdByName(this.context, "id", "iv_app_icon")));
      holder.nameText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_app_name")));
      holder.rewardText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_app_reward")));
      holder.joinTimeText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "involved_time")));
      holder.returnTimeText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "return_money_time")));
      holder.returnStatusText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "return_money_status")));
      convertView.setTag(holder);
    }
    else
    {
      holder = (TaskRecordViewHolder)convertView.getTag();
    }
    // The cast assumes every item is a RecordAppMessage; any other type throws ClassCastException.
    RecordAppMessage msg = (RecordAppMessage)this.items.get(position);
    // 重新加载图片
    ImageView iconView = (ImageView)convertView.findViewById(MResource.getIdByName(this.context, "id", "iv_app_icon"));
    // The icon is loaded on every bind so a recycled row does not keep the previous app's image;
    // this needs fragment.preference, which onAttach sets.
    ImageUtils.loadImage(msg.getImage_url(), this.context, iconView, fragment.preference);
    holder.nameText.setText(msg.getName());
    holder.rewardText.setText(Tools.getFormatCoin(msg.getVc_points()));
    holder.joinTimeText.setText("参与时间：" + msg.getOper_ts());
    holder.returnStatusText.setText(msg.getStatuscode_str());
    // Row backgrounds alternate by parity: positions 0, 2, 4 get the double selector and 1, 3, 5
    // the single one.
    if (position % 2 == 0)
    {
      holder.itemLayout.setBackgroundResource(MResource.getIdByName(this.context, "drawable", "listview_double_back_selector"));
    }
    else
    {
      holder.itemLayout.setBackgroundResource(MResource.getIdByName(this.context, "drawable", "listview_single_back_selector"));
    }
    // returnTimeText is only set when select_type is "2" or "1". Any other value keeps the recycled
    // row's earlier text.
    if ("2".equals(msg.getSelect_type()))
    {
      holder.returnTimeText.setText("返币时间：" + msg.getF_record_ts());
    }
    else if ("1".equals(msg.getSelect_type()))
    {
      holder.returnTimeText.setText("审核时间：" + msg.getTime_delay_string());
    }
    return convertView;
  }
}
}
