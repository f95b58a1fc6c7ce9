/*
 * Checks the home-screen banner. ViewFlow pages on its own, CircleFlowIndicator fills the dot of
 * the page shown, and tapping the selected page opens its link with ACTION_VIEW. shownPage draws
 * the indicator onto a Canvas that only records each circle's paint style, so the index of the
 * filled dot is the page index.
 */
package com.zx.zjj.kdzqb.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.ui.MainActivity;
import com.zx.zjj.kdzqb.ui.TestUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewFlowTest {

    /** The dot the indicator fills: the real page the banner shows. */
    private static int shownPage(CircleFlowIndicator indicator) {
        final List<Paint.Style> dots = new ArrayList<Paint.Style>();
        // Overriding drawCircle records the paint style of each dot in order, without drawing
        // anything.
        indicator.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                dots.add(paint.getStyle());
            }
        });
        // There is one dot per banner picture, which makes three.
        assertEquals(3, dots.size());
        // Gives -1 if no dot is filled, which fails the page checks.
        return dots.indexOf(Paint.Style.FILL);
    }

    @Test
    public void bannerPagesByItselfAndTapOpensItsLink() {
        MainActivity activity = TestUser.startMain();
        ViewFlow flow = activity.findViewById(R.id.viewflow);
        CircleFlowIndicator indicator = activity.findViewById(R.id.viewflowindic);
        // Looping from position 3000, a multiple of the three pictures: the first page shows.
        assertEquals(0, shownPage(indicator));

        // Moving the looper clock on by 3000 ms runs one delayed banner step, so the filled dot
        // goes from 0 to 1 and then to 2.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(1, shownPage(indicator));
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(2, shownPage(indicator));

        // Clears any activity starts recorded during setup, so the next one is the tap's.
        shadowOf(activity).clearNextStartedActivities();
        flow.getSelectedView().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The page selected after two steps must open this address.
        assertEquals("http://www.baidu.com", intent.getDataString());
    }
}
