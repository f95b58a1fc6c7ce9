/*
 * Gallery adapter over a list of product bitmaps. Each position gets a fresh ImageView sized from
 * its bitmap, and every getItemId call records the position in the activity's static imagePosition
 * for the previous and next buttons.
 */
package com.jaldevio.sdk.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

final class ProductImageAdapter extends BaseAdapter {
    private List images;
    private Context mContext;
    int selectedPosition;
    final TaskDetailActivity activity;

    public ProductImageAdapter(TaskDetailActivity activity, Context context, List list) {
        super();
        this.activity = activity;
        images = new ArrayList();
        mContext = context;
        images = list;
    }

    public final int getCount() {
        return images.size();
    }

    /**
     * Returns the position itself, boxed, not the bitmap.
     */
    public final Object getItem(int i) {
        return i;
    }

    /**
     * Side effect: each call stores i in imagePosition, which the previous and next buttons
     * treat as the current image.
     */
    public final long getItemId(int i) {
        System.out.println((new StringBuilder("getItemId:")).append(i).toString());
        selectedPosition = i;
        TaskDetailActivity.imagePosition = i;
        return i;
    }

    public final View getView(int i, View convertView, ViewGroup parent) {
        System.out.println((new StringBuilder("getView!:")).append(i).toString());
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        // Elements must be Bitmap or null; a null entry yields an empty ImageView with default
        // layout params.
        Bitmap bitmap = (Bitmap) images.get(i);
        int size[] = new int[2];
        if (bitmap != null) {
            size[0] = bitmap.getWidth();
            size[1] = bitmap.getHeight();
            // Width is the bitmap width plus 50 px scaled by screen width over 720: on a 1080 px
            // screen a 200 px bitmap gets 200 + 75 = 275. Height is the bitmap height.
            imageView.setLayoutParams(new android.widget.Gallery.LayoutParams((int) (50F * (mContext.getResources().getDisplayMetrics().widthPixels / 720F)) + size[0], size[1]));
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }
}
