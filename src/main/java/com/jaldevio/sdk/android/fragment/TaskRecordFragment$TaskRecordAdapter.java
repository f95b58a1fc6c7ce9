package com.jaldevio.sdk.android.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevio.sdk.android.message.RecordAppMessage;
import com.jaldevio.sdk.android.tools.ImageUtils;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.tools.Tools;

import java.util.List;

/**
 * Adapter over RecordAppMessage items. It keeps the list it was given, not a copy, so items must
 * not be null.
 */
public class TaskRecordFragment$TaskRecordAdapter extends BaseAdapter
{
  final TaskRecordFragment fragment;
  Context context;
  List items;

  public TaskRecordFragment$TaskRecordAdapter(TaskRecordFragment fragment, Context context, List items)
  {
    super();
    this.fragment = fragment;
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount()
  {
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
    // The id is just the position, so ids do not stay stable when the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TaskRecordViewHolder holder;
    if (convertView == null)
    {
      holder = new TaskRecordViewHolder(this);
      // Inflating with a null parent drops the root layout params from the XML.
      convertView = LayoutInflater.from(this.context).inflate(MResource.getIdByName(this.context, "layout", "sdk_record_item"), null);
      holder.itemLayout =
    		  ((LinearLayout)convertView.findViewById(MResource.getIdByName(this.context, "id", "ll_item")));
      holder.iconImage =
        ((ImageView)convertView.findViewById(MResource.getIdByName(this.context, "id", "iv_app_icon")));
      // Field names do not match the view ids: pointsText shows the name, dateText the coins,
      // statusText the join time.
      holder.pointsText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_app_name")));
      holder.dateText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_app_reward")));
      holder.statusText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "involved_time")));
      holder.titleText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "return_money_time")));
      holder.descText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "return_money_status")));
      convertView.setTag(holder);
    }
    else
    {
      holder = (TaskRecordViewHolder)convertView.getTag();
    }
    RecordAppMessage msg = (RecordAppMessage)this.items.get(position);
    // 重新加载图片
    ImageView iconView = (ImageView)convertView.findViewById(MResource.getIdByName(this.context, "id", "iv_app_icon"));
    ImageUtils.loadImage(msg.getImage_url(), this.context, iconView, fragment.preference);
    holder.pointsText.setText(msg.getName());
    holder.dateText.setText(Tools.getFormatCoin(msg.getVc_points()));
    holder.statusText.setText("参与时间：" + msg.getOper_ts());
    holder.descText.setText(msg.getStatuscode_str());
    // Even positions (0, 2, 4…) get the double selector and odd positions the single one, so rows
    // alternate.
    if (position % 2 == 0)
    {
      holder.itemLayout.setBackgroundResource(MResource.getIdByName(this.context, "drawable", "listview_double_back_selector"));
    }
    else
    {
      holder.itemLayout.setBackgroundResource(MResource.getIdByName(this.context, "drawable", "listview_single_back_selector"));
    }
    // titleText is only set when select_type is "2" or "1". Any other value keeps the recycled
    // row's earlier text.
    if ("2".equals(msg.getSelect_type()))
    {
      holder.titleText.setText("返币时间：" + msg.getF_record_ts());
    }
    else if ("1".equals(msg.getSelect_type()))
    {
      holder.titleText.setText("审核时间：" + msg.getTime_delay_string());
    }
    return convertView;
  }
}
