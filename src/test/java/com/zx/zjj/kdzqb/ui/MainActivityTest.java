/*
 * Tests MainActivity and the pages it opens: once-a-day signing, quiet handling of odd sign
 * replies, logout, feedback, the bundled agreement and help pages, and the QQ group link. setUp
 * grants READ_PHONE_STATE and registers a fresh user through TestUser. start() then resets
 * AppConfig.info and AppConfig.sign to marker values so a test can tell when the activity's own
 * requests have answered. The static AppConfig fields are the state that the tests and the app
 * share.
 */
package com.zx.zjj.kdzqb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private LoginItemDao user;

    @Before
    public void setUp() {
        // The permission is granted before any activity in the test is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        user = TestUser.register();
    }

    /** Opens MainActivity and waits until its getInfo and HomeFragment's checkSign have come back. */
    static MainActivity start() {
        // null and -1 mean "no reply yet". The await below ends only once both the info request
        // and the sign check have overwritten them.
        AppConfig.info = null;
        AppConfig.sign = -1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServers.await(() -> AppConfig.info != null && AppConfig.sign != -1);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void signButtonFollowsCheckSignAndSignsOncePerDay() {
        MainActivity main = start();
        // A newly registered account has not signed today, so the sign check gives 0 and the
        // button shows the not-yet-signed label.
        assertEquals(0, AppConfig.sign);
        assertEquals("今日签到", text(main, R.id.sign_text));

        main.findViewById(R.id.today_sign).performClick();
        // Signing is confirmed in two ways: coins are credited, and the label switches to the
        // signed text.
        TestServers.await(() -> AppConfig.coin > 0 && "已签到".equals(text(main, R.id.sign_text)));
        // Switching tabs shows the coin view, and its text must equal AppConfig.coin as a string.
        main.findViewById(R.id.tab_change).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AppConfig.coin + "", text(main, R.id.kdh_jb));

        // A second tap on the same day is refused with a toast.
        main.findViewById(R.id.today_sign).performClick();
        assertEquals("今日已经签到过了，请明天再来！", ShadowToast.getTextOfLatestToast());

        // A new MainActivity asks the server again, which now reports today as signed.
        MainActivity again = start();
        assertEquals("已签到", text(again, R.id.sign_text));
    }

    @Test
    public void signRepliesWithoutDataOrAfterLeavingAreTakenQuietly() throws IOException {
        // Counts how many setSign requests reach the custom server.
        AtomicInteger signAsked = new AtomicInteger();
        // Every query gets ret 200 with an empty msg and no data field, so the sign path has to
        // cope with a reply that carries no data.
        HttpServer server = TestServers.answer(query -> {
            if (query.contains("a=setSign")) {
                signAsked.incrementAndGet();
            }
            return "{\"ret\":200,\"msg\":\"\"}";
        });
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With sign set to 0 the tap counts as not yet signed, so it sends a request instead
            // of showing the already-signed toast.
            AppConfig.sign = 0;
            main.findViewById(R.id.today_sign).performClick();
            // The check is that the request is sent and its data-less reply is handled without any
            // exception.
            TestServers.await(() -> signAsked.get() == 1);
        } finally {
            // The finally block restores the usual servers even if the await fails, so later tests
            // are not left with the custom server.
            server.stop(0);
            TestServers.start();
        }

        // With -1 as the marker again, the await waits for this activity's own sign check, which
        // reports 0.
        AppConfig.sign = -1;
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        TestServers.await(() -> AppConfig.sign == 0);
        // The activity is destroyed right after the tap, so the sign reply lands after it has
        // gone. Waiting for sign to become 1 shows the reply is still taken into AppConfig.
        left.get().findViewById(R.id.today_sign).performClick();
        left.pause().stop().destroy();
        TestServers.await(() -> AppConfig.sign == 1);
    }

    @Test
    public void logoutClearsSavedAccountAndReturnsToLogin() {
        MainActivity main = start();
        // A uid is saved first so that logout has something to clear.
        main.getSharedPreferences("user_info", 0).edit().putString("uid", user.uid).commit();
        main.findViewById(R.id.tab_my).performClick();
        main.findViewById(R.id.logout).performClick();

        // Logout leaves the uid as an empty string rather than removing the key, so the default
        // null is not what comes back.
        assertEquals("", main.getSharedPreferences("user_info", 0).getString("uid", null));
        assertNull(AppConfig.user);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackRowOpensFeedbackWhichNeedsTextAndHandsItToTheSendChooser() {
        MainActivity main = start();
        main.findViewById(R.id.tab_my).performClick();
        main.findViewById(R.id.fade_back).performClick();
        // The intent that was started is passed on to buildActivity, so the feedback page gets the
        // same extras it would in the app.
        Intent opened = shadowOf(main).getNextStartedActivity();
        FadeBackActivity feedback = Robolectric.buildActivity(FadeBackActivity.class, opened).setup().get();

        // Submitting with an empty text box only shows a toast.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.fade_back_content)).setText("签到按钮很好用");
        feedback.findViewById(R.id.submit).performClick();

        // The send intent is wrapped in a chooser, and the inner ACTION_SEND intent is carried in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("签到按钮很好用", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }

    /** The page opened shows the given asset, which the app bundles. */
    private static void assertShowsAsset(Class<? extends Activity> page, Intent opened, String asset) throws IOException {
        assertEquals(page.getName(), opened.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(page, opened).setup().get();
        // The WebView must have loaded the asset through the android_asset file URL.
        assertEquals("file:///android_asset/" + asset, shadowOf((WebView) shown.findViewById(R.id.wv)).getLastLoadedUrl());
        // read() returns -1 only for an empty stream, so this checks that the bundled asset has
        // content.
        assertTrue(shown.getAssets().open(asset).read() != -1);
    }

    @Test
    public void agreementLinkAndHelpRowShowTheirBundledPages() throws IOException {
        // The agreement link is on the login screen, so a LoginActivity is built just for that
        // check.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.reg_note2).performClick();
        assertShowsAsset(AgreementActivity.class, shadowOf(login).getNextStartedActivity(), "agreement.html");

        MainActivity main = start();
        main.findViewById(R.id.tab_my).performClick();
        main.findViewById(R.id.help).performClick();
        assertShowsAsset(HelpActivity.class, shadowOf(main).getNextStartedActivity(), "help.html");
    }

    @Test
    public void joinQQGroupRowStartsTheGroupIntent() {
        MainActivity main = start();
        main.findViewById(R.id.tab_my).performClick();
        main.findViewById(R.id.join_qun).performClick();
        // Only the fixed scheme and path prefix are checked. The group address follows url=.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
    }
}
