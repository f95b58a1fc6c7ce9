package com.zx.zjj.kdzqb.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jaldevio.sdk.android.tools.AsyncImageLoader;

/**
 * Shows pictures from URLs through the SDK's AsyncImageLoader, whose cache is shared by the whole
 * app.
 */
public class DrawableUtils {

    private static final AsyncImageLoader loader = new AsyncImageLoader();

    /**
     * Shows a cached picture at once; otherwise it is downloaded in the background and shown on
     * the main thread. A failed download leaves the view as it was.
     */
    public static void displayFromUrl(String url, final ImageView view) {
        Bitmap bitmap = loader.loadBitmap(url, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Bitmap bitmap, String imageUrl) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
