/*
 * Drives HorizontalListView the way the framework would: a fixed 300×50 measure and layout with
 * six 100-pixel-wide items, then a leftward drag and a second layout pass, checking which items
 * are on screen and where.
 */
package com.jaldevio.sdk.android.wight;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The SDK's side-scrolling list. */
@RunWith(RobolectricTestRunner.class)
public class WightTest {
    /**
     * Robolectric's application serves as the context for the list and for every item view.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * EXACTLY specs pin the list to 300 by 50 so item positions are predictable; it runs again
     * after scrolling because children move only in layout.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 50);
    }

    @Test
    public void horizontalListViewShowsItemsSideBySideAndScrolls() {
        HorizontalListView list = new HorizontalListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, 0, new String[] {"a0", "a1", "a2", "a3", "a4", "a5"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new TextView for every position, ignoring convertView, so each child's text
                // shows which item it holds.
                TextView item = new TextView(getContext());
                item.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
                item.setText(getItem(position));
                return item;
            }
        });
        layout(list);
        // 300 pixels of width over 100-pixel items gives three children, a0 to a2, at left edges
        // 0, 100 and 200.
        assertEquals(3, list.getChildCount());
        assertEquals(100, list.getChildAt(1).getLeft());
        assertEquals(200, list.getChildAt(2).getLeft());

        long t = SystemClock.uptimeMillis();
        // Touch down at x=250, then move to x=50: a 200-pixel drag to the left.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10, 0));
        layout(list);

        // After scrolling 200 pixels, 200 / 100 = 2 items have gone off the left, so a2 is first
        // at left 0 and a4 is third.
        assertEquals("a2", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(0, list.getChildAt(0).getLeft());
        assertEquals("a4", ((TextView) list.getChildAt(2)).getText().toString());
    }
}
