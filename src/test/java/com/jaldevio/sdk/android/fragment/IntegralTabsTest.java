package com.jaldevio.sdk.android.fragment;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaldevio.sdk.android.SdkTestSupport;
import com.jaldevio.sdk.android.manager.PointsManager;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.ui.IntegralActivity;
import com.zx.zjj.kdzqb.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The wall's two tabs: offers to do, and the member's records with the total reward. */
@RunWith(RobolectricTestRunner.class)
public class IntegralTabsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.reset();
        SdkTestSupport.register(app);
    }

    @Test
    public void rewardTabListsTheOffersAndPullToRefreshReloadsThem() {
        IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        final TaskRewardFragment fragment = IntegralActivity.rewardFragment;
        TestServers.await(() -> fragment.rewardRecords.size() == 4);

        int done = Integer.parseInt(fragment.rewardRecords.get(0).getComplate_num());
        View row = fragment.rewardList.getAdapter().getView(1, null, fragment.rewardList);
        assertEquals("水果消消乐", text(row, "tv_app_name"));
        assertEquals(done + "次完成", text(row, "tv_complete_number"));

        // someone finishes the first offer; a pull past the header reloads the count
        SdkTestSupport.download(app, "1001");
        PointsManager.getInstance(app).getRewardFormTask("com.example.fruit");
        pull(fragment.rewardList, 0, 100, 101, 102, 2000);
        TestServers.await(() -> !fragment.isRewardLoading);

        assertEquals(4, fragment.rewardRecords.size());
        assertEquals(String.valueOf(done + 1), fragment.rewardRecords.get(0).getComplate_num());
        activity.finish();
    }

    @Test
    public void recordTabShowsUnfinishedFinishedAndTotalAndItsTabsSwitch() {
        SdkTestSupport.download(app, "1004");
        SdkTestSupport.download(app, "1001");
        PointsManager.getInstance(app).getRewardFormTask("com.example.fruit");
        IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        activity.findViewById(MResource.getIdByName(activity, "id", "tab_record")).performClick();
        final TaskRecordFragment fragment = IntegralActivity.recordFragment;
        TestServers.await(() -> fragment.unfinishedRecords.size() == 1 && fragment.finishedRecords.size() == 1
                && fragment.tvTotalReward.getText().toString().contains("120"));

        assertEquals("1004", fragment.unfinishedRecords.get(0).getE_oid());
        assertEquals("1001", fragment.finishedRecords.get(0).getE_oid());
        View row = fragment.finishedList.getAdapter().getView(1, null, fragment.finishedList);
        assertEquals("水果消消乐", text(row, "tv_app_name"));
        assertEquals("已完成", text(row, "return_money_status"));

        fragment.tvFinished.performClick();
        assertEquals(View.VISIBLE, fragment.layoutFinished.getVisibility());
        assertEquals(View.GONE, fragment.layoutUnfinish.getVisibility());
        fragment.tvUnfinished.performClick();
        assertEquals(View.GONE, fragment.layoutFinished.getVisibility());
        assertEquals(View.VISIBLE, fragment.layoutUnfinish.getVisibility());
        assertFalse(fragment.isFinishedLoading);
        activity.finish();
    }

    private static String text(View row, String id) {
        return ((TextView) row.findViewById(MResource.getIdByName(row.getContext(), "id", id))).getText().toString();
    }

    /** A finger drag down the list: the first moves bring it to its top, the rest pull the header open. */
    private static void pull(View list, float... ys) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 10, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length, MotionEvent.ACTION_UP, 10, ys[ys.length - 1], 0));
    }
}
