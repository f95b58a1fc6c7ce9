package com.zx.zjj.kdzqb.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.ui.MainActivity;
import com.zx.zjj.kdzqb.ui.TestUser;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewFlowTest {

    @Test
    public void bannerPagesByItselfAndTapOpensItsLink() {
        MainActivity activity = TestUser.startMain();
        ViewFlow flow = activity.findViewById(R.id.viewflow);
        assertEquals(3000, flow.getSelectedItemPosition());

        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(3001, flow.getSelectedItemPosition());
        // Looping: position 3001 shows the second of the three pictures.
        assertEquals(flow.getAdapter().getItem(1), flow.getSelectedItem());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(3002, flow.getSelectedItemPosition());

        shadowOf(activity).clearNextStartedActivities();
        flow.getSelectedView().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.baidu.com", intent.getDataString());
    }
}
