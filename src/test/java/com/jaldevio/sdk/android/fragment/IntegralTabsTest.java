/*
 * Drives IntegralActivity under Robolectric and checks its offers tab (TaskRewardFragment) and its
 * records tab (TaskRecordFragment). Each test starts from SdkTestSupport.reset and a newly
 * registered member. The fragments are reached through IntegralActivity's static rewardFragment
 * and recordFragment fields, which reset clears between tests. Loading runs off the test thread,
 * so every check of list contents first waits in TestServers.await for the expected state. Records
 * are made with SdkTestSupport.download and claim before the wall opens, so the records tab has
 * one unfinished and one finished offer to show.
 */
package com.jaldevio.sdk.android.fragment;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldevio.sdk.android.SdkTestSupport;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.ui.IntegralActivity;
import com.jaldevio.sdk.android.util.UrlConstants;
import com.sun.net.httpserver.HttpServer;
import com.zx.zjj.kdzqb.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wall's two tabs: offers to do, and the member's records with the total reward. */
@RunWith(RobolectricTestRunner.class)
public class IntegralTabsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // reset has to come first: it clears the SDK singletons, so register then builds a fresh
        // AdManager and ErtSdkUtil for this test's member.
        app = SdkTestSupport.reset();
        SdkTestSupport.register(app);
    }

    @Test
    public void rewardTabListsTheOffersAndPullToRefreshReloadsThem() {
        // setup() runs create, start and resume, which builds the tab fragments and starts their
        // first load.
        IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        final TaskRewardFragment fragment = IntegralActivity.rewardFragment;
        // The list is filled asynchronously; four is the number of offers the server lists.
        TestServers.await(() -> fragment.rewardRecords.size() == 4);

        // The first offer's completion count is read rather than fixed, so the later check of done
        // + 1 holds whatever count the server already has.
        int done = Integer.parseInt(fragment.rewardRecords.get(0).getComplate_num());
        // Adapter position 1 is the first offer, rewardRecords.get(0); position 0 is the list's
        // header, the one a pull opens.
        View row = fragment.rewardList.getAdapter().getView(1, null, fragment.rewardList);
        assertEquals("水果消消乐", text(row, "tv_app_name"));
        assertEquals(done + "次完成", text(row, "tv_complete_number"));

        // someone finishes the first offer; a pull past the header reloads the count
        SdkTestSupport.download(app, "1001");
        SdkTestSupport.claim(app, "com.example.fruit");
        // Down at y 0, small moves to 100, 101 and 102 that bring the list to its top, then a jump
        // to 2000 that drags the header well open before the release.
        pull(fragment.rewardList, 0, 100, 101, 102, 2000);
        // isRewardLoading falls back to false once the reload's answer has been applied.
        TestServers.await(() -> !fragment.isRewardLoading);

        assertEquals(4, fragment.rewardRecords.size());
        // This member claimed the first offer exactly once, so its count goes up by one.
        assertEquals(String.valueOf(done + 1), fragment.rewardRecords.get(0).getComplate_num());
        activity.finish();
    }

    @Test
    public void recordTabShowsUnfinishedFinishedAndTotalAndItsTabsSwitch() {
        // Offer 1004 only gets a record and stays unfinished; offer 1001 is also claimed and
        // becomes finished.
        SdkTestSupport.download(app, "1004");
        SdkTestSupport.download(app, "1001");
        SdkTestSupport.claim(app, "com.example.fruit");
        IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        // Clicking the records tab brings TaskRecordFragment on screen, and the following lines
        // work on that fragment.
        activity.findViewById(MResource.getIdByName(activity, "id", "tab_record")).performClick();
        final TaskRecordFragment fragment = IntegralActivity.recordFragment;
        // Waits for both lists and the total together, since each comes from its own request; 120
        // is the reward of the claimed offer.
        TestServers.await(() -> fragment.unfinishedRecords.size() == 1 && fragment.finishedRecords.size() == 1
                && fragment.tvTotalReward.getText().toString().contains("120"));

        assertEquals("1004", fragment.unfinishedRecords.get(0).getE_oid());
        assertEquals("1001", fragment.finishedRecords.get(0).getE_oid());
        // As on the offers tab, position 1 skips the header and is the first finished record.
        View row = fragment.finishedList.getAdapter().getView(1, null, fragment.finishedList);
        assertEquals("水果消消乐", text(row, "tv_app_name"));
        assertEquals("已完成", text(row, "return_money_status"));

        // Each click on a sub-tab shows its layout and hides the other one.
        fragment.tvFinished.performClick();
        assertEquals(View.VISIBLE, fragment.layoutFinished.getVisibility());
        assertEquals(View.GONE, fragment.layoutUnfinish.getVisibility());
        fragment.tvUnfinished.performClick();
        assertEquals(View.GONE, fragment.layoutFinished.getVisibility());
        assertEquals(View.VISIBLE, fragment.layoutUnfinish.getVisibility());
        // isFinishedShown follows the last sub-tab clicked.
        assertFalse(fragment.isFinishedShown);
        activity.finish();
    }

    @Test
    public void failedReloadEmptiesTheListsAndKeepsTheTotal() throws Exception {
        SdkTestSupport.download(app, "1004");
        SdkTestSupport.download(app, "1001");
        SdkTestSupport.claim(app, "com.example.fruit");
        ActivityController<IntegralActivity> wall = Robolectric.buildActivity(IntegralActivity.class).setup();
        final TaskRewardFragment rewards = IntegralActivity.rewardFragment;
        final TaskRecordFragment records = IntegralActivity.recordFragment;
        // Every list must be loaded before the rows are measured, because middle reads a laid-out
        // child.
        TestServers.await(() -> rewards.rewardRecords.size() == 4 && records.unfinishedRecords.size() == 1
                && records.tvTotalReward.getText().toString().contains("120"));
        // Row centres are taken now, while the lists are full, so the later taps land where a row
        // used to be.
        float rewardRow = middle(rewards.rewardList), recordRow = middle(records.unfinishedList);

        // the wall's server answers its error code; the screen comes back and reloads
        HttpServer failing = SdkTestSupport.answering("-9", 0);
        // Pointing headUrl at the failing server sends all the SDK's wall requests there.
        UrlConstants.headUrl = "127.0.0.1:" + failing.getAddress().getPort() + "/mobile";
        // Clears the toasts from earlier, so the count below holds only those from the failed
        // reloads.
        ShadowToast.reset();
        try {
            // Pausing and resuming makes the fragments reload; the wait ends once the four toasts
            // the failures bring have appeared.
            wall.pause().resume();
            TestServers.await(() -> ShadowToast.shownToastCount() == 4);
        } finally {
            // Stopped in finally, so the port is freed even if the wait times out.
            failing.stop(0);
        }

        // The total keeps the last value it loaded; the failed reload does not clear it.
        assertTrue(records.tvTotalReward.getText().toString().contains("120"));
        assertEquals(View.VISIBLE, rewards.tvEmpty.getVisibility());
        // a tap where a row stood finds the emptied list
        tap(rewards.rewardList, rewardRow);
        tap(records.unfinishedList, recordRow);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recreatedWallFillsItsRestoredTabs() {
        // recreate() destroys and rebuilds the activity, so the pager's fragments come back from
        // saved state rather than through the static fields.
        ActivityController<IntegralActivity> wall = Robolectric.buildActivity(IntegralActivity.class).setup().recreate();
        // The tag FragmentPagerAdapter gives the fragment at position 0 of the view pager with
        // this id.
        String tag = "android:switcher:" + MResource.getIdByName(app, "id", "viewpager") + ":0";
        final TaskRewardFragment shown = (TaskRewardFragment) wall.get().getSupportFragmentManager().findFragmentByTag(tag);
        // A restored fragment must load its offers on its own, just as a new one does.
        TestServers.await(() -> shown.rewardRecords.size() == 4);
    }

    /**
     * Child 1 is the first row under the header; for a row with top 60 and height 80 this gives y
     * 100.
     */
    private static float middle(ListView list) {
        View row = list.getChildAt(1);
        return row.getTop() + row.getHeight() / 2f;
    }

    /**
     * Down then up one millisecond later at the same point, x 10, so the list sees a click with no
     * movement.
     */
    private static void tap(View list, float y) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static String text(View row, String id) {
        // Ids are looked up by resource name through MResource, as the SDK does itself.
        return ((TextView) row.findViewById(MResource.getIdByName(row.getContext(), "id", id))).getText().toString();
    }

    /** A finger drag down the list: the first moves bring it to its top, the rest pull the header open. */
    private static void pull(View list, float... ys) {
        // Every event shares the down time t and gets a later event time, t + i, so the list reads
        // them as one gesture.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 10, ys[i], 0));
        }
        // The release comes at the last y, with the header fully pulled, which is what sets off
        // the refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length, MotionEvent.ACTION_UP, 10, ys[ys.length - 1], 0));
    }
}
