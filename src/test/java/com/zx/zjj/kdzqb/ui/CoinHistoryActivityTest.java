/*
 * Gives a freshly registered account real history through TestUser and ServiceProvider calls, then
 * opens CoinHistoryActivity and waits on its three tabbed lists, counting rows without headers.
 * The second test pages through twelve invitees, lets one load-more fail on a closed port,
 * restores the server and loads again, then pulls to refresh. Scrolling and pulling are simulated
 * by calling the list's own scroll and touch handlers after letting the main looper run.
 */
package com.zx.zjj.kdzqb.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvomex.tools.view.listview.PullRefreshListView;

import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.SignDao;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;
import com.zx.zjj.kdzqb.service.ServiceProvider;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinHistoryActivityTest {
    /**
     * The account whose history is shown; each test registers a new one.
     */
    private LoginItemDao user;

    @Before
    public void setUp() {
        user = TestUser.register();
    }

    private static int rows(ListView list) {
        // getCount includes header views, so with one header and ten items this gives 11 - 1 = 10.
        return list.getCount() - list.getHeaderViewsCount();
    }

    /** Registers invitees that bind the user's account as their referrer; returns the last. */
    private LoginItemDao invite(int count) {
        // Stays null when count is 0.
        LoginItemDao invitee = null;
        for (int i = 0; i < count; i++) {
            invitee = TestUser.register();
            TestUser.bind(invitee, user.uno);
        }
        // Registering may change the current user, so the referrer is set back as AppConfig.user
        // before history loads.
        AppConfig.user = user;
        return invitee;
    }

    @Test
    public void eachTabLoadsItsFirstPage() {
        // One sign-in and one exchange give the first two tabs one entry each.
        TestUser.sign(user);
        SignDao exchanged = TestUser.call(cb -> ServiceProvider.getInstance().doExchange(
                AppConfig.mobile_type, user.uid, user.token, "QCoin", "", 1, cb));
        assertEquals(1, exchanged.data.code);
        LoginItemDao invitee = invite(1);
        CoinHistoryActivity activity = Robolectric.buildActivity(CoinHistoryActivity.class).setup().get();
        ListView rw = activity.findViewById(R.id.rwListView);
        // Loading is asynchronous; await idles the looper until the first tab shows one row.
        TestServers.await(() -> rows(rw) == 1);

        activity.findViewById(R.id.tab_is_dh).performClick();
        ListView dh = activity.findViewById(R.id.dhListView);
        // Also checks that switching tabs hides the first list.
        TestServers.await(() -> dh.isShown() && rows(dh) == 1 && !rw.isShown());

        activity.findViewById(R.id.tab_is_yq).performClick();
        ListView yq = activity.findViewById(R.id.yqListView);
        TestServers.await(() -> rows(yq) == 1);
        // Adapter position 1 is taken as the first data row, after the header at position 0.
        View row = yq.getAdapter().getView(1, null, yq);
        assertEquals("账号:" + invitee.uno, ((TextView) row.findViewById(R.id.uno)).getText().toString());
    }

    @Test
    public void loadMoreAppendsNextPageEvenAfterAFailedTryAndPullReloadsFirst() throws InterruptedException {
        // Twelve invitees exceed one page: the first load shows ten, and the other two need a
        // load-more.
        invite(12);
        CoinHistoryActivity activity = Robolectric.buildActivity(CoinHistoryActivity.class).setup().get();
        activity.findViewById(R.id.tab_is_yq).performClick();
        PullRefreshListView yq = activity.findViewById(R.id.yqListView);
        TestServers.await(() -> rows(yq) == 10);

        // Nothing listens on local port 9, so the next request fails.
        AppConfig.serverUrl = "http://127.0.0.1:9"; // a closed port: the load-more fails
        scrollToEnd(yq);
        // Polls up to 500 × 20 ms = 10 s for the failure to reach the main looper, so the URL is
        // not restored before the failing request has run.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20); // until the failure is queued on the main looper
        }
        // Restores the server URL; the next scroll to the end must still load page two after the
        // failed try.
        TestServers.start();
        scrollToEnd(yq);
        TestServers.await(() -> rows(yq) == 12);

        // Pulling down reloads only the first page, so the count drops from 12 back to 10.
        pull(yq);
        TestServers.await(() -> rows(yq) == 10);
    }

    /** Shows the last row and reports that scrolling stopped, as the list does after a fling. */
    private static void scrollToEnd(PullRefreshListView list) {
        // Selecting the last position scrolls the list to its end.
        list.setSelection(list.getCount() - 1);
        settle();
        // Called by hand because no real fling happens under Robolectric.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Back at the top, a finger drags the list down and lets go. */
    private static void pull(PullRefreshListView list) {
        list.setSelection(0);
        settle();
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp; the moves go down in 100-pixel steps from 0 to 900
        // before the finger lifts.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        for (int y = 100; y <= 900; y += 100) {
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
    }

    /** Lets the list lay itself out, which reports its scroll position. */
    private static void settle() {
        // Idles the main looper for 100 ms of looper time, not wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
