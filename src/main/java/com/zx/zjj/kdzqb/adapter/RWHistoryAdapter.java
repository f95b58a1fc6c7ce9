/*
 * Builds list rows from RwItemDao task records supplied through setList; each row shows an icon
 * chosen by platform, a title joining platform and task name, the add time and the signed amount.
 * getCount and getItem check the list through ListUtils, while getView calls list.get directly and
 * so relies on positions staying below getCount. A new row is inflated only when there is no
 * convertView; its ViewHolder is injected once and kept as the tag for later reuse.
 */
package com.zx.zjj.kdzqb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ListUtils;
import cn.pelvomex.tools.view.image.CircleImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.dao.data.item.RwItemDao;

import java.util.List;

/**
 * 任务list
 */
public class RWHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<RwItemDao> list;

    private LayoutInflater inflater;

    public RWHistoryAdapter(Context context)
    {
        this.context = context;

        inflater = LayoutInflater.from(context);

    }

    private boolean isEmpty(List<RwItemDao> list)
    {
        return ListUtils.isEmpty(list);
    }

    public List<RwItemDao> getList()
    {
        return list;
    }

    //设置数据
    public void setList(List<RwItemDao> list)
    {
        // Only the reference is stored, and notifyDataSetChanged is not called here, so the caller
        // must refresh the widget after swapping lists.
        this.list = list;
    }

    @Override
    public int getCount()
    {
        return ListUtils.getSize(list);
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null when ListUtils reports the list empty; otherwise an out-of-range position
        // is left to List.get.
        return isEmpty(list)?null:list.get(position);
    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder _holder = null;
        if(convertView == null)
        {

            convertView = inflater.inflate(R.layout.rwhistory_list_item,null);

            _holder = new ViewHolder();

            ViewUtils.inject(_holder,convertView);

            // Keeping the holder as the tag lets recycled rows skip injection.
            convertView.setTag(_holder);
        }else {
            _holder = (ViewHolder) convertView.getTag();

        }

        RwItemDao item = list.get(position);

        if(item != null)
        {

            // Eight platform values are recognised, each compared with equals on the literal; a
            // null platform matches none, and an unmatched platform leaves the image unchanged.
            if("麒点".equals(item.platform))
            {
                _holder.image.setImageResource(R.mipmap.ld_icon);
            }else if("易瑞特".equals(item.platform))
            {
                _holder.image.setImageResource(R.mipmap.yrt_icon);
            }else if("有米".equals(item.platform))
            {
                _holder.image.setImageResource(R.mipmap.ym_icon);
            }else if("大头鸟".equals(item.platform))
            {
                _holder.image.setImageResource(R.mipmap.dtn_icon);
            }else if("万普".equals(item.platform))
            {
                _holder.image.setImageResource(R.mipmap.task_waps_icon);
            }else if("多盟".equals(item.platform))
            {
                _holder.image.setImageResource(R.mipmap.dm);
            }else if("日常任务".equals(item.platform))
            {
                _holder.image.setImageResource(R.mipmap.task_signing_hover);
            }else
            {
                if("新手任务".equals(item.platform))
                {
                    _holder.image.setImageResource(R.mipmap.task_newer_icon);
                }
            }


            // Platform and task name are joined with one space, e.g. platform 万普 and task 签到 give
            // 万普 签到.
            _holder.title.setText(item.platform+" "+item.task_name);

            _holder.time.setText(item.addtime);
            // The amount is prefixed with a plus sign, e.g. 50 is shown as +50.
            _holder.money_num.setText("+"+item.amount);
        }

        return convertView;
    }

    static class ViewHolder{

        @ViewInject(R.id.image)
        private CircleImageView image;

        @ViewInject(R.id.title)
        private TextView title;

        @ViewInject(R.id.time)
        private TextView time;

        @ViewInject(R.id.money_num)
        TextView money_num;

    }
}
