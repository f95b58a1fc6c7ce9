/*
 * Builds list rows from DhItemDao records supplied through setList; each row shows an icon and
 * title chosen by the record's way, plus its add time and status. getCount and getItem check the
 * list through ListUtils, while getView calls list.get directly, so it depends on the list widget
 * asking only for positions below getCount. Row views are recycled: a new row is inflated once,
 * has a ViewHolder injected into it and keeps that holder as its tag, and later calls reuse the
 * holder.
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
import com.zx.zjj.kdzqb.dao.data.item.DhItemDao;

import java.util.List;

public class DHHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<DhItemDao> list;

    private LayoutInflater inflater;

    public DHHistoryAdapter(Context context)
    {
        this.context = context;

        inflater = LayoutInflater.from(context);

    }

    private boolean isEmpty(List<DhItemDao> list)
    {
        return ListUtils.isEmpty(list);
    }

    public List<DhItemDao> getList()
    {
        return list;
    }

    //设置数据
    public void setList(List<DhItemDao> list)
    {
        // The adapter keeps this reference, not a copy, and setList does not call
        // notifyDataSetChanged, so the caller must refresh the widget.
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
        // Returns null when ListUtils reports the list empty; otherwise List.get decides,
        // including for positions out of range.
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

            convertView = inflater.inflate(R.layout.dhhistory_list_item,null);

            _holder = new ViewHolder();

            ViewUtils.inject(_holder,convertView);

            // The holder is stored as the tag so the else branch can fetch the injected views
            // without looking them up again.
            convertView.setTag(_holder);
        }else {
            _holder = (ViewHolder) convertView.getTag();

        }

        DhItemDao item = list.get(position);

        if(item != null)
        {
            // Matching uses equals on the literal, so a null way matches nothing; when no way
            // matches, the image and title are left as they were.
            if("支付宝提现".equals(item.way))
            {

                _holder.image.setImageResource(R.mipmap.alipay_logo);
                _holder.title.setText("支付宝提现 "+item.money+"元");
            }else if("微信提现".equals(item.way))
            {
                _holder.image.setImageResource(R.mipmap.wx_pay);
                _holder.title.setText("微信钱包提现 "+item.money+"元");
            }else
            {
                if("Q币".equals(item.way))
                {
                    _holder.image.setImageResource(R.mipmap.qq_logo);
                    // This branch labels the amount with a count suffix instead of the currency
                    // suffix used by the other three.
                    _holder.title.setText("兑换Q币 "+item.money+"个");
                }else if("话费".equals(item.way))
                {
                    _holder.image.setImageResource(R.mipmap.phone_logo);
                    _holder.title.setText("兑换话费 "+item.money+"元");
                }
            }



            _holder.time.setText(item.addtime);
            // The status text is shown in the view injected as money.
            _holder.money.setText(item.status);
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

        @ViewInject(R.id.money)
        TextView money;

    }
}
