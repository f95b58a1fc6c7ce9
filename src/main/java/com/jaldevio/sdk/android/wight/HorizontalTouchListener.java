/*
 * Sends every touch on the attached view to the list view's gestureDetector and returns whether
 * that detector consumed the event.
 */
package com.jaldevio.sdk.android.wight;

import android.view.MotionEvent;
import android.view.View;

final class HorizontalTouchListener
    implements android.view.View.OnTouchListener
{

    HorizontalTouchListener(HorizontalListView listView)
    {
        this.listView = listView;
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        return listView.gestureDetector.onTouchEvent(event);
    }

    final HorizontalListView listView;
}
