/*
 * Runs exchanges against the local servers with real accounts from TestUser; the exchange helper
 * builds a screen, fills phone and amount and presses change. The tests check that an accepted
 * exchange deducts coins and finishes the screen, that each screen records its own way, that
 * missing details or amount only toast, and that an overlong amount or an OK reply without data
 * keeps screens open, using a server that answers from a lambda. Most checks await, since replies
 * reach the main looper later.
 */
package com.zx.zjj.kdzqb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.DHDao;
import com.zx.zjj.kdzqb.dao.data.item.DhItemDao;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;
import com.zx.zjj.kdzqb.service.ServiceProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    private LoginItemDao user;

    @Before
    public void setUp() {
        // Granted before registering so code that reads phone state finds the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Each test starts from a fresh account.
        user = TestUser.register();
    }

    /** Clicks through MainActivity's change tab and returns the screen the row opens. */
    private static Intent openFromChangeTab(MainActivity main, int row) {
        main.findViewById(R.id.tab_change).performClick();
        main.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        // The row's click only starts an activity; the intent is returned so a test can check its
        // class and build that screen itself.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * A null intent builds the screen as if started without extras.
     */
    private static <T extends Activity> T exchange(Class<T> screen, Intent intent, String amount) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        EditText phone = activity.findViewById(R.id.phone_num);
        // Only screens with a phone field get one filled; the others just take the amount.
        if (phone != null) {
            phone.setText("13800000000");
        }
        ((EditText) activity.findViewById(R.id.change_num)).setText(amount);
        activity.findViewById(R.id.change).performClick();
        return activity;
    }

    @Test
    public void exchangeDeductsCoinsAndRefreshesChangeTab() {
        TestUser.sign(user);
        MainActivity main = MainActivityTest.start();
        TextView balance = main.findViewById(R.id.kdh_jb);
        // The balance is awaited at 100 after signing, before any exchange.
        TestServers.await(() -> "100".equals(balance.getText().toString()));

        Intent intent = openFromChangeTab(main, R.id.change_huafei);
        assertEquals(ChangeHuaFeiActivity.class.getName(), intent.getComponent().getClassName());
        // Amount 1 here costs all 100 coins: the balance goes from 100 to 0.
        ChangeHuaFeiActivity screen = exchange(ChangeHuaFeiActivity.class, intent, "1");

        // The screen finishes only after the server accepts, so the wait is on isFinishing.
        TestServers.await(screen::isFinishing);
        assertEquals(0, AppConfig.coin);
        // Both the stored coin count and the change tab's label show the deduction.
        assertEquals("0", balance.getText().toString());
    }

    @Test
    public void eachScreenSendsItsWayAndARefusalKeepsTheScreenOpen() {
        LoginItemDao other = TestUser.register();
        // other is bound to user's account as referrer and signed, then made the current user for
        // the screens below.
        TestUser.bind(other, user.uno);
        TestUser.sign(other);
        AppConfig.user = other;

        for (Class<? extends Activity> screen : Arrays.asList(
                ChangeQQActivity.class, ChangeALiPayActivity.class, ChangeWXPayActivity.class)) {
            Activity activity = exchange(screen, null, "1");
            TextView balance = activity.findViewById(R.id.kdh_jb);
            // Checked right after the click, before any reply: the balance label uses coin_yellow.
            assertEquals(activity.getColor(R.color.coin_yellow), balance.getCurrentTextColor());
            TestServers.await(activity::isFinishing);
        }
        // Reads page 1 of other's exchange list from the server to see which ways were recorded.
        DHDao dh = TestUser.call(cb -> ServiceProvider.getInstance().exchangeList(
                AppConfig.mobile_type, other.uid, other.token, 1, cb));
        Set<String> ways = new HashSet<>();
        for (DhItemDao item : dh.data.list) {
            ways.add(item.way);
        }
        // One way per screen, three in all; a set, so order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("Q币", "支付宝提现", "微信提现")), ways);

        // Cleared first so any toast seen afterwards comes from this exchange.
        ShadowToast.reset();
        ChangeHuaFeiActivity refused = exchange(ChangeHuaFeiActivity.class, null, "1");
        TestServers.await(() -> ShadowToast.getLatestToast() != null);
        // The refusal keeps the phone top-up screen open.
        assertFalse(refused.isFinishing());
    }

    @Test
    public void missingDetailsOrAmountOnlyToast() {
        // The freshly registered user has none of the details, so each row opens
        // UserInfoEditActivity instead of an exchange screen.
        MainActivity main = MainActivityTest.start();
        int[] rows = {R.id.change_qq, R.id.change_alipay, R.id.change_wxpay};
        for (int row : rows) {
            assertEquals(UserInfoEditActivity.class.getName(),
                    openFromChangeTab(main, row).getComponent().getClassName());
        }
        // WeChat pay is the last row, so its prompt is the newest toast.
        assertEquals("请先补充您的微信号！", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        ChangeHuaFeiActivity screen = exchange(ChangeHuaFeiActivity.class, null, "");
        assertEquals("请输入充值金额！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // An empty amount stops before any request: a toast, no finish and no started activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void overlongAmountOrAnOkReplyWithoutDataKeepsEachScreenOpen() throws IOException {
        List<Class<? extends Activity>> screens = Arrays.asList(ChangeQQActivity.class,
                ChangeALiPayActivity.class, ChangeWXPayActivity.class, ChangeHuaFeiActivity.class);
        for (Class<? extends Activity> screen : screens) {
            ShadowToast.reset();
            // An eleven-digit amount is turned down on every screen with a prompt starting 请输入.
            assertFalse(exchange(screen, null, "99999999999").isFinishing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请输入"));
        }

        // One-element array so the handler lambda can switch replies later.
        String[] exchangeReply = {"{\"ret\":200,\"msg\":\"\",\"data\":{\"code\":1,\"msg\":\"\"}}"};
        AtomicInteger coinAsked = new AtomicInteger();
        // Coin lookups get ret 200 with no data and are counted; every other call gets the current
        // exchangeReply.
        HttpServer server = TestServers.answer(query -> {
            if (query.contains("a=getCoin")) {
                coinAsked.incrementAndGet();
                return "{\"ret\":200,\"msg\":\"\"}";
            }
            return exchangeReply[0];
        });
        try {
            Activity accepted = exchange(ChangeQQActivity.class, null, "1");
            // An accepted exchange is followed by exactly one coin lookup.
            TestServers.await(() -> coinAsked.get() == 1);
            // From here on every exchange gets ret 200 with a message and no data.
            exchangeReply[0] = "{\"ret\":200,\"msg\":\"请稍后再试\"}";
            for (Class<? extends Activity> screen : screens) {
                ShadowToast.reset();
                Activity activity = exchange(screen, null, "1");
                TestServers.await(() -> "请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(activity.isFinishing());
            }
            // The accepted screen also stays open after its coin lookup came back without data.
            assertFalse(accepted.isFinishing());
        } finally {
            // Stops this server and points the app back at the shared servers, even when an
            // assertion failed.
            server.stop(0);
            TestServers.start();
        }
    }
}
