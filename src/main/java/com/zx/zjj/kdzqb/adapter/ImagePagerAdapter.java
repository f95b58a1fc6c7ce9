/*
 * Maps each adapter position to a picture index, which also picks the title and the link, so all
 * three lists are read at the same index. With the loop off, position and index are equal; with it
 * on, getCount reports Integer.MAX_VALUE and positions wrap by remainder. setInfiniteLoop returns
 * this so it can be chained after the constructor.
 */
package com.zx.zjj.kdzqb.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.pelvomex.tools.utils.ListUtils;

import com.zx.zjj.kdzqb.utils.DrawableUtils;

import java.util.List;

/**
 * Banner pages: one picture per position, titled for accessibility; a tap opens that position's
 * link. When the loop is infinite, positions run on past the last picture and wrap around.
 */
public class ImagePagerAdapter extends BaseAdapter {

    private Context context;
    private List<String> imageIdList;
    private List<String> linkUrlArray;
    private List<String> urlTitleList;
    private int size;
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, List<String> imageIdList, List<String> urllist, List<String> urlTitleList)
    {
        this.context = context;
        this.imageIdList = imageIdList;
        // Counted once here; a later change to imageIdList does not change size.
        this.size = ListUtils.getSize(imageIdList);
        this.linkUrlArray = urllist;
        this.urlTitleList = urlTitleList;
        this.isInfiniteLoop = false;
    }

    @Override
    public int getCount()
    {
        return isInfiniteLoop ? Integer.MAX_VALUE : size;
    }

    /**
     * The picture index for a position.
     */
    private int getPosition(int position)
    {
        // E.g. 5 pictures and position 12 give picture 2.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public Object getItem(int position)
    {
        return imageIdList.get(getPosition(position));
    }

    @Override
    public long getItemId(int position)
    {
        // The raw position, not the picture index.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container)
    {
        ImageView imageView;
        if (view == null)
        {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        else
        {
            // A reused view keeps the FIT_XY scale it was given when created.
            imageView = (ImageView) view;
        }
        imageView.setContentDescription(urlTitleList.get(getPosition(position)));
        DrawableUtils.displayFromUrl(imageIdList.get(getPosition(position)), imageView);
        // Set again on each bind, so a reused view opens the link of its current position.
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the link with whatever app handles ACTION_VIEW for that URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrlArray.get(getPosition(position))));
                context.startActivity(intent);
            }
        });
        return imageView;
    }

    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop)
    {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
