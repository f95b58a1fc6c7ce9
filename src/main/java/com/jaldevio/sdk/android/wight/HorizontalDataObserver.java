/*
 * Turns adapter notifications into calls on the HorizontalListView it holds. Each callback sets
 * shared fields on the list, asks it to handle the data change, then repaints it and requests a
 * new layout.
 */
package com.jaldevio.sdk.android.wight;

import android.database.DataSetObserver;

final class HorizontalDataObserver extends DataSetObserver
{

    HorizontalDataObserver(HorizontalListView listView)
    {
        this.listView = listView;
    }

    public final void onChanged()
    {
        listView.mDataChanged = true;
        listView.mHasNotifiedRetryRunnable = false;
        listView.handleDataSetChange();
        listView.invalidate();
        listView.requestLayout();
    }

    public final void onInvalidated()
    {
        listView.mHasNotifiedRetryRunnable = false;
        listView.handleDataSetChange();
        // Unlike onChanged, invalidation leaves mDataChanged untouched and calls reset before
        // redrawing.
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }

    final HorizontalListView listView;
}
