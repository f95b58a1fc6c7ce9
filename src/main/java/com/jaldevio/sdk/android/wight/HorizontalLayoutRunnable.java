/*
 * Each run only requests a new layout of the HorizontalListView it holds.
 */
package com.jaldevio.sdk.android.wight;

final class HorizontalLayoutRunnable
    implements Runnable
{

    HorizontalLayoutRunnable(HorizontalListView listView)
    {
        this.listView = listView;
    }

    public final void run()
    {
        listView.requestLayout();
    }

    final HorizontalListView listView;
}
