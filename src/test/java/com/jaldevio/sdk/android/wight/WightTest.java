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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The SDK's own views: the side-scrolling list and the text that expands on tap. */
@RunWith(RobolectricTestRunner.class)
public class WightTest {
    private final Context context = RuntimeEnvironment.getApplication();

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
                TextView item = new TextView(getContext());
                item.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
                item.setText(getItem(position));
                return item;
            }
        });
        layout(list);
        assertEquals(3, list.getChildCount());
        assertEquals(100, list.getChildAt(1).getLeft());
        assertEquals(200, list.getChildAt(2).getLeft());

        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10, 0));
        layout(list);

        assertEquals("a2", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(0, list.getChildAt(0).getLeft());
        assertEquals("a4", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void expandableTextViewExpandsAndTrimsOnTap() {
        String text = "这是一段很长的应用简介，用来检查收起与展开：它比收起后显示的长度要长得多，所以一开始只显示开头。";
        ExpandableTextView inCode = new ExpandableTextView(context);
        ExpandableTextView inLayout = new ExpandableTextView(context, Robolectric.buildAttributeSet().build());
        for (ExpandableTextView view : new ExpandableTextView[] {inCode, inLayout}) {
            view.setText(text);
            String trimmed = view.getText().toString();
            assertTrue(trimmed.length() < text.length() && text.startsWith(trimmed.replace("...", "")));

            view.performClick();
            assertEquals(text, view.getText().toString());
            view.performClick();
            assertEquals(trimmed, view.getText().toString());
        }
    }
}
