package com.jaldevio.sdk.android.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevio.sdk.android.message.IntegralAppMessage;
import com.jaldevio.sdk.android.tools.ImageUtils;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.tools.SharedpreferenceUtils;
import com.jaldevio.sdk.android.tools.Tools;
import com.jaldevio.sdk.android.util.FrontUtil;

import java.util.List;

/**
 * Adapter over IntegralAppMessage items. It keeps the list it was given, not a copy, so items must
 * not be null.
 */
public class TaskRewardFragment$TaskRewardAdapter extends BaseAdapter
{
  final TaskRewardFragment fragment;
  Context context;
  List items;

  public TaskRewardFragment$TaskRewardAdapter(TaskRewardFragment fragment, Context context, List items)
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
    TaskRewardViewHolder holder;
    
    if (convertView == null)
    {
      holder = new TaskRewardViewHolder(this);
      // Inflating with a null parent drops the root layout params from the XML.
      convertView = LayoutInflater.from(this.context).inflate(MResource.getIdByName(this.context, "layout", "sdk_reward_item"), null);
     holder.itemLayout =
		  ((LinearLayout)convertView.findViewById(MResource.getIdByName(this.context,"id","ll_item")));
      holder.iconImage =
        ((ImageView)convertView.findViewById(MResource.getIdByName(this.context, "id", "iv_generalize")));
      // Field names do not match content: dateText shows the name, pointsText the description,
      // statusText the coins.
      holder.dateText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_app_name")));
      holder.titleText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_complete_number")));
      holder.descText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_app_size")));
      holder.pointsText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_app_intro")));
      holder.statusText =
        ((TextView)convertView.findViewById(MResource.getIdByName(this.context, "id", "tv_app_reward")));
      convertView.setTag(holder);
    }
    else
    {
      holder = (TaskRewardViewHolder)convertView.getTag();
    }
    //设置文本大小
    FrontUtil.setTextViewSize(fragment.mActivity, holder.dateText, 25);
    FrontUtil.setTextViewSize(fragment.mActivity, holder.titleText, 18);
    FrontUtil.setTextViewSize(fragment.mActivity, holder.descText, 18);
    FrontUtil.setTextViewSize(fragment.mActivity, holder.pointsText, 20);
    // Even positions get the double selector and odd ones the single one, so rows alternate.
    if (position % 2 == 0)
    {
      holder.itemLayout.setBackgroundResource(MResource.getIdByName(this.context, "drawable", "listview_double_back_selector"));
    }
    else
    {
      holder.itemLayout.setBackgroundResource(MResource.getIdByName(this.context, "drawable", "listview_single_back_selector"));
    }
    // The badge is cleared before the switch. A recycled row whose recommendation is not 1–3 then
    // shows no old badge.
    holder.iconImage.setBackgroundResource(0);
    IntegralAppMessage message = (IntegralAppMessage)this.items.get(position);
    holder.iconImage.setVisibility(View.VISIBLE);
    // A new SharedpreferenceUtils is built on each bind; the record adapter uses the fragment's
    // instance instead.
    SharedpreferenceUtils preference = new SharedpreferenceUtils(context);
    // The app icon goes into iv_app_icon. holder.iconImage is the badge view (iv_generalize), not
    // the icon.
    ImageView iconView = (ImageView)convertView.findViewById(MResource.getIdByName(this.context,"id","iv_app_icon"));
    ImageUtils.loadImage(message.getImage_url(), this.context, iconView, preference);
    // A null, empty or non-numeric recommendation makes parseInt throw NumberFormatException.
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
    holder.dateText
    .setText(message.getName());
    holder.titleText
    .setText(message.getComplate_num() + "次完成");
    holder.descText.setText(message
  		  .getApk_size());
    holder.pointsText.setText(message
  		  .getDescription());
    // Coins are shown with a leading "+", for example "+" followed by the formatted value of
    // getAll_step_vc().
    holder.statusText.setText("+"
        + Tools.getFormatCoin(message
      		  .getAll_step_vc()));
    return convertView;
  }
}
