package com.jaldevio.sdk.android.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldevio.sdk.android.load.GetIntegralAppLoad;
import com.jaldevio.sdk.android.tools.MResource;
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

/**
 * Single list of reward apps, with a loading animation and empty-state text.
 */
public class TaskRewardFragment extends Fragment {
	String TAG = TaskRewardFragment.class.getSimpleName();
	private static TaskRewardFragment rewardFragment;

	TaskRewardFragment$TaskRewardAdapter rewardAdapter;
	PullToRefreshListView rewardList;
	TextView tvEmpty;
	ImageView ivLoading;
	public AnimationDrawable mAdLoading;
	Activity mActivity;
	private ErtSdkUtil ertSdkUtil;
	List rewardRecords = new ArrayList();
	boolean isRewardLoading = false;

	public Handler mHandler = new RewardHandler(this);

	/**
	 * After the first call, every call returns the same instance, held in a static field.
	 */
	public static TaskRewardFragment newInstance() {
		if (rewardFragment == null) {
			rewardFragment = new TaskRewardFragment();
		}
		return rewardFragment;
	}

	/**
	 * Android recreates fragments through this public no-argument constructor, so it must stay.
	 */
	public TaskRewardFragment() {
		// 无参构造函数
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
		ertSdkUtil = ErtSdkUtil.getInstance(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");

		View view = inflater.inflate(MResource.getIdByName(mActivity, "layout", "sdk_integral_reward"), container, false);

		ivLoading = (ImageView) view.findViewById(MResource.getIdByName(mActivity, "id", "iv_loading"));
		// The background of iv_loading must be an AnimationDrawable, or this cast throws. A null
		// background makes start() fail later.
		mAdLoading = (AnimationDrawable) ivLoading.getBackground();
		rewardList = (PullToRefreshListView) view.findViewById(MResource.getIdByName(mActivity, "id", "list"));
		rewardList.setonRefreshListener(new RewardRefreshListener(this));
		rewardList.setOnItemClickListener(new RewardItemClickListener(this));
		tvEmpty = (TextView) view.findViewById(MResource.getIdByName(mActivity, "id", "tv_empty"));
		tvEmpty.setOnClickListener(new RewardEmptyClickListener(this));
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
		// The list is emptied in place, so the adapter holding it sees an empty list.
		if (rewardRecords != null && rewardRecords.size() > 0) {
			rewardRecords.clear();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		// Re-read the activity on each resume, then reload. Every resume starts a new request.
		mActivity = TaskRewardFragment.this.getActivity();
		loadRewardRecords();
	}

	/**
	 * 获取应用数据
	 */
	final void loadRewardRecords() {
		Log.i(TAG, "getAppData");
		String convertCode = Tools.getMacAddress(mActivity);

		Map<String, String> params = new HashMap<String, String>();
		// status "reward" with select_type "all" on the app path. Only page 1 with 20 rows is
		// fetched.
		params.put("status", "reward");
		params.put("url", UrlConstants.getINTEGRALAPP_PATH());
		params.put("select_type", "all");
		params.put("pid", ertSdkUtil.getPid());
		params.put("page", "1");// 当前页
		params.put("page_size", "20");// 页面大小 每页记录行数
		params.put("code", convertCode);
		// The host must be an IntegralActivity, or this cast throws.
		params.put("member_id", ((IntegralActivity) mActivity).ertSdkUtil.getMemberId());
		params.put("token", ((IntegralActivity) mActivity).ertSdkUtil.getToken());
		// When offline, only the empty text and a toast are shown. The animation is not touched.
		if (Tools.isNetConnect(mActivity)) {
			// 更新UI
			tvEmpty.setVisibility(View.GONE);
			ivLoading.setVisibility(View.VISIBLE);
			mAdLoading.start();

			// 获取数据
			GetIntegralAppLoad load = new GetIntegralAppLoad(mActivity);
			// Each call builds a new cached pool. Its idle threads end after sixty seconds.
			load.executeOnExecutor(Executors.newCachedThreadPool(), new Map[] { params });

		} else {
			tvEmpty.setVisibility(View.VISIBLE);
			Toast.makeText(mActivity, getResources().getString(MResource.getIdByName(mActivity, "string", "network_error")), Toast.LENGTH_SHORT).show();
		}
	}
}
