/*
 * Shows three paged history lists on one screen, one per radio tab ("rw", "dh", "yq"), with only
 * the selected list visible. The title field decides which list is shown, which service request
 * refresh() sends and which callback may update total_page. Tab clicks and initDisplay reset page
 * and total_page to 1, set isRefresh and point mListView at the active list before calling
 * refresh(). Pull-to-refresh reloads page 1, while load-more asks for the next page only while
 * total_page is larger than page. Each reply goes to its own callback, which updates total_page,
 * replaces or appends to the matching backing list and ends with stopRefresh(); page, isRefresh
 * and total_page are shared by all three tabs.
 */
package com.zx.zjj.kdzqb.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.pelvomex.tools.utils.StringUtils;
import cn.pelvomex.tools.view.listview.PullRefreshListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.adapter.DHHistoryAdapter;
import com.zx.zjj.kdzqb.adapter.OffHistoryAdapter;
import com.zx.zjj.kdzqb.adapter.RWHistoryAdapter;
import com.zx.zjj.kdzqb.base.ActivityBase;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.DHDao;
import com.zx.zjj.kdzqb.dao.OfflineDao;
import com.zx.zjj.kdzqb.dao.RWDao;
import com.zx.zjj.kdzqb.dao.data.DHDataDao;
import com.zx.zjj.kdzqb.dao.data.OfflineDataDao;
import com.zx.zjj.kdzqb.dao.data.RWDataDao;
import com.zx.zjj.kdzqb.dao.data.item.DhItemDao;
import com.zx.zjj.kdzqb.dao.data.item.OfflineItemDao;
import com.zx.zjj.kdzqb.dao.data.item.RwItemDao;
import com.zx.zjj.kdzqb.service.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CoinHistoryActivity extends ActivityBase
{

	@ViewInject(R.id.rwListView)
	private PullRefreshListView rwListView;
	@ViewInject(R.id.dhListView)
	private PullRefreshListView dhListView;
	@ViewInject(R.id.yqListView)
	private PullRefreshListView yqListView;

	@ViewInject(R.id.left_back)
	private ImageView left_back;

	// tab切换

	@ViewInject(R.id.tab_is_rw)
	private RadioButton tab_is_rw;

	@ViewInject(R.id.tab_is_dh)
	private RadioButton tab_is_dh;

	@ViewInject(R.id.tab_is_yq)
	private RadioButton tab_is_yq;

	/**
	 * Backing list that mGetRW fills page by page; the adapter receives it through setList on the
	 * first non-empty reply.
	 */
	private RWHistoryAdapter rwAdapter;
	private List<RwItemDao> rwList;

	private DHHistoryAdapter dhAdapter;
	private List<DhItemDao> dhList;

	private OffHistoryAdapter OffAdapter;
	private List<OfflineItemDao> OffList;

	/**
	 * Active tab key, compared with equals in ChangeListView, refresh and the callbacks; starting
	 * at "rw" makes initDisplay load the rw list first.
	 */
	private String title = "rw";
	/**
	 * Page count last reported for the active tab. Starting at 1 means load-more sends nothing
	 * until a reply raises it.
	 */
	private int total_page = 1;

	@Override
	public void initLayout()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.coin_history_activity);

	}

	@Override
	public void initListener()
	{

		left_back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// Pull-to-refresh sets isRefresh so the callback clears old rows before adding page 1.
		rwListView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				isRefresh = true;
				page = 1;
				refresh();
			}
		});
		rwListView.setOnLoadMoreListener(new PullRefreshListView.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				// Example: with total_page 3, load-more moves page from 1 to 2 and then to 3; at
				// page 3 the test fails and only stopRefresh runs.
				if (total_page > page)
				{
					isRefresh = false;
					page++;
					refresh();
				}
				else
				{
					// On the last page no request is sent; the loading state just ends.
					stopRefresh();
				}

			}
		});

		// Same refresh and load-more logic as the rw list, acting on the shared page, isRefresh
		// and total_page fields.
		dhListView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				isRefresh = true;
				page = 1;
				refresh();
			}
		});
		dhListView.setOnLoadMoreListener(new PullRefreshListView.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				if (total_page > page)
				{
					isRefresh = false;
					page++;
					refresh();
				}
				else
				{
					stopRefresh();
				}

			}
		});

		// Same pattern again for the yq list.
		yqListView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				isRefresh = true;
				page = 1;
				refresh();
			}
		});
		yqListView.setOnLoadMoreListener(new PullRefreshListView.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				if (total_page > page)
				{
					isRefresh = false;
					page++;
					refresh();
				}
				else
				{
					stopRefresh();
				}

			}
		});

		// title must be set before ChangeListView and refresh, since both read it. total_page is
		// reset so a count left by another tab cannot allow load-more here.
		tab_is_rw.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				total_page = 1;
				title = "rw";
				ChangeListView(title);
				mListView = rwListView;
				page = 1;
				isRefresh = true;
				refresh();

			}
		});

		tab_is_dh.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				total_page = 1;
				title = "dh";
				ChangeListView(title);
				mListView = dhListView;
				page = 1;
				isRefresh = true;
				refresh();

			}
		});

		tab_is_yq.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				total_page = 1;
				title = "yq";
				ChangeListView(title);
				mListView = yqListView;
				page = 1;
				isRefresh = true;
				refresh();

			}
		});

	}

	/**
	 * Makes exactly one list visible for a known key; any other key leaves visibility unchanged.
	 */
	private void ChangeListView(String title)
	{

		if ("rw".equals(title))
		{
			rwListView.setVisibility(View.VISIBLE);
			dhListView.setVisibility(View.GONE);
			yqListView.setVisibility(View.GONE);
		}
		else if ("dh".equals(title))
		{
			rwListView.setVisibility(View.GONE);
			dhListView.setVisibility(View.VISIBLE);
			yqListView.setVisibility(View.GONE);
		}
		else if ("yq".equals(title))
		{
			rwListView.setVisibility(View.GONE);
			dhListView.setVisibility(View.GONE);
			yqListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adapters start with no list; each backing list reaches its adapter only when a non-empty
	 * reply calls setList.
	 */
	@Override
	public void initDisplay()
	{
		rwAdapter = new RWHistoryAdapter(getThis());
		rwList = new ArrayList<RwItemDao>();
		rwListView.setAdapter(rwAdapter);

		dhAdapter = new DHHistoryAdapter(getThis());
		dhList = new ArrayList<DhItemDao>();
		dhListView.setAdapter(dhAdapter);

		OffAdapter = new OffHistoryAdapter(getThis());
		OffList = new ArrayList<OfflineItemDao>();
		yqListView.setAdapter(OffAdapter);

		// On first display title is still "rw", so the rw list is shown and its page 1 requested.
		if ("rw".equals(title))
		{
			total_page = 1;
			ChangeListView(title);
			mListView = rwListView;
			page = 1;
			isRefresh = true;
			refresh();
		}

	}

	@Override
	public void setOnHeaderClick()
	{
	}

	/**
	 * startRefresh runs first, then one request is sent for the active tab using the device type,
	 * the uid and token from AppConfig.user, and the current page.
	 */
	@Override
	public void refresh()
	{
		startRefresh();
		if ("rw".equals(title))
		{
			ServiceProvider.getInstance().taskList(AppConfig.mobile_type, AppConfig.user.uid, AppConfig.user.token, page, mGetRW);
		}
		else if ("dh".equals(title))
		{
			ServiceProvider.getInstance().exchangeList(AppConfig.mobile_type, AppConfig.user.uid, AppConfig.user.token, page, mGetDH);
		}
		else if ("yq".equals(title))
		{

			ServiceProvider.getInstance().getOffline(AppConfig.mobile_type, AppConfig.user.uid, AppConfig.user.token, page, mGetOFF);
		}
	}

	Callback<RWDao> mGetRW = new Callback<RWDao>()
	{
		@Override
		public void success(RWDao dao, Response response)
		{
			// If IsOK is false or data is null, the list stays as it was and only stopRefresh
			// runs.
			if (dao.IsOK())
			{
				RWDataDao data = dao.data;
				if (data != null)
				{

					// total_page is updated only when the server sends it and this tab is still
					// shown. Integer.parseInt throws NumberFormatException if the value isn't numeric.
					if (!StringUtils.isEmpty(data.total_page) && "rw".equals(title))
					{
						total_page = Integer.parseInt(data.total_page);
					}
					List<RwItemDao> listTemp = data.list;
					// A non-empty reply replaces the rows on refresh and appends them on
					// load-more; for example, page 2 with 10 items grows a 10-row list to 20.
					if (listTemp != null && listTemp.size() > 0)
					{
						if (isRefresh)
						{
							rwList.clear();
						}
						rwList.addAll(listTemp);
						rwAdapter.setList(rwList);
						rwAdapter.notifyDataSetChanged();
					}
					// On page 1 a null or empty reply clears the list, so a refresh that finds no
					// records removes old rows.
					if (page == 1)
					{
						if (listTemp == null) rwList.clear();
						if (listTemp != null && listTemp.size() == 0) rwList.clear();
						rwAdapter.notifyDataSetChanged();
					}
				}
			}

			stopRefresh();
		}

		@Override
		public void failure(RetrofitError error)
		{
			// A failed load-more gives its page back, so the next one asks for it again.
			if (!isRefresh) page--;
			stopRefresh();
		}
	};

	/**
	 * Mirrors mGetRW for the dh list; total_page is only taken while the "dh" tab is active.
	 */
	Callback<DHDao> mGetDH = new Callback<DHDao>()
	{
		@Override
		public void success(DHDao dao, Response response)
		{
			if (dao.IsOK())
			{
				DHDataDao data = dao.data;
				if (data != null)
				{

					if (!StringUtils.isEmpty(data.total_page) && "dh".equals(title))
					{
						total_page = Integer.parseInt(data.total_page);
					}
					List<DhItemDao> listTemp = data.list;
					if (listTemp != null && listTemp.size() > 0)
					{
						if (isRefresh)
						{
							dhList.clear();
						}
						dhList.addAll(listTemp);
						dhAdapter.setList(dhList);
						dhAdapter.notifyDataSetChanged();
					}
					if (page == 1)
					{
						if (listTemp == null) dhList.clear();
						if (listTemp != null && listTemp.size() == 0) dhList.clear();
						dhAdapter.notifyDataSetChanged();
					}
				}
			}

			stopRefresh();
		}

		@Override
		public void failure(RetrofitError error)
		{
			// Same page rollback as the rw failure handler.
			if (!isRefresh) page--;
			stopRefresh();
		}
	};

	/**
	 * Mirrors mGetRW for the yq list shown through OffAdapter; total_page is only taken while "yq"
	 * is active.
	 */
	Callback<OfflineDao> mGetOFF = new Callback<OfflineDao>()
	{
		@Override
		public void success(OfflineDao dao, Response response)
		{
			if (dao.IsOK())
			{
				OfflineDataDao data = dao.data;
				if (data != null)
				{

					if (!StringUtils.isEmpty(data.total_page) && "yq".equals(title))
					{
						total_page = Integer.parseInt(data.total_page);
					}
					List<OfflineItemDao> listTemp = data.list;
					if (listTemp != null && listTemp.size() > 0)
					{
						if (isRefresh)
						{
							OffList.clear();
						}

						OffList.addAll(listTemp);
						OffAdapter.setList(OffList);
						OffAdapter.notifyDataSetChanged();
					}

					if (page == 1)
					{
						if (listTemp == null) OffList.clear();
						if (listTemp != null && listTemp.size() == 0) OffList.clear();
						OffAdapter.notifyDataSetChanged();
					}

				}
			}

			stopRefresh();
		}

		@Override
		public void failure(RetrofitError error)
		{
			if (!isRefresh) page--;
			stopRefresh();
		}
	};

}
