package com.jaldevio.sdk.android.wight;

import android.view.MotionEvent;
import android.view.View;

final class HorizontalTouchListener
    implements android.view.View.OnTouchListener
{

    HorizontalTouchListener(HorizontalListView listview)
    {
        listView = listview;
    }

    /**
     * Every touch goes to gestureDetector. Returning true consumes the event, so the view's own
     * onTouchEvent is skipped.
     */
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return listView.gestureDetector.onTouchEvent(motionevent);
    }

    final HorizontalListView listView;
}
