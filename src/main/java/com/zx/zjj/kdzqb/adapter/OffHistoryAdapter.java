/*
 * Binds invitees into offhistory_list_item rows with a view holder. A new row is inflated,
 * ViewUtils injects its holder fields from their @ViewInject ids, and the holder is kept as the
 * row's tag for reuse. setList only swaps the reference, so the caller still has to call
 * notifyDataSetChanged for the rows to change.
 */
package com.zx.zjj.kdzqb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ListUtils;
import cn.pelvomex.tools.utils.StringUtils;
import cn.pelvomex.tools.view.image.CircleImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.dao.data.item.OfflineItemDao;
import com.zx.zjj.kdzqb.utils.DrawableUtils;

import java.util.List;

/**
 * 邀请list: one row per invitee with avatar, name and account.
 */
public class OffHistoryAdapter extends BaseAdapter {

    private List<OfflineItemDao> list;

    private LayoutInflater inflater;

    public OffHistoryAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    //设置数据
    public void setList(List<OfflineItemDao> list)
    {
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
        // Returns null when ListUtils.isEmpty reports the list empty, instead of reading from it.
        return ListUtils.isEmpty(list)?null:list.get(position);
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

            convertView = inflater.inflate(R.layout.offhistory_list_item,null);

            _holder = new ViewHolder();

            ViewUtils.inject(_holder,convertView);

            convertView.setTag(_holder);
        }else {
            // A reused row gets its holder back from the tag, so no injection runs again.
            _holder = (ViewHolder) convertView.getTag();

        }

        OfflineItemDao item = list.get(position);

        if(item != null)
        {
            // A recycled row drops the previous invitee's avatar before the new one loads.
            _holder.image.setImageResource(R.mipmap.head_default);
            // With no avatar URL, the default image set above stays.
            if(!StringUtils.isEmpty(item.avatar))
            {
                DrawableUtils.displayFromUrl(item.avatar, _holder.image);
            }
            _holder.title.setText(item.username);
            // The account number is shown behind a fixed label.
            _holder.uno.setText("账号:"+item.uno);
        }

        return convertView;
    }

    /**
     * The fields are private, but ViewUtils.inject fills them by their annotated ids.
     */
    static class ViewHolder{

        @ViewInject(R.id.image)
        private CircleImageView image;

        @ViewInject(R.id.title)
        private TextView title;

        @ViewInject(R.id.uno)
        private TextView uno;

    }
}
