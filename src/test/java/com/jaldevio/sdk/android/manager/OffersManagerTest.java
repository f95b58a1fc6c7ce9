/*
 * Checks the host's three ways into the SDK: registering through AdManager.init, starting
 * InitActivity, and opening the wall with OffersManager.showOffersWall. setUp resets the SDK but
 * registers no one, so each test decides when and how its member is registered. Results are read
 * from AdManager's access status, which leaves ACCESSING for ACCESSGET or ACCESSFAIL once the
 * server answers, and from the activities and toasts that Robolectric records.
 */
package com.jaldevio.sdk.android.manager;

import android.app.Application;
import android.content.Intent;

import com.jaldevio.sdk.android.SdkTestSupport;
import com.jaldevio.sdk.android.tools.SharedpreferenceUtils;
import com.jaldevio.sdk.android.ui.InitActivity;
import com.jaldevio.sdk.android.ui.IntegralActivity;
import com.jaldevio.sdk.android.util.ErtConstants;
import com.jaldevio.sdk.android.util.ErtSdkUtil;
import com.jaldevio.sdk.android.util.UrlConstants;
import com.zx.zjj.kdzqb.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's ways into the SDK: AdManager.init, InitActivity and OffersManager.showOffersWall. */
@RunWith(RobolectricTestRunner.class)
public class OffersManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.reset();
    }

    @Test
    public void initRegistersTheMemberAndKeepsItsToken() {
        // register waits until the status leaves ACCESSING.
        SdkTestSupport.register(app);

        assertEquals(AdManager.ACCESSGET, AdManager.getInstance(app).getAccessStatus());
        // The member id kept in shared preferences under SAVEMEMBERID has to match the one
        // ErtSdkUtil hands out.
        Object saved = new SharedpreferenceUtils(app).getSharePreference(ErtConstants.SAVEMEMBERID).get("member_id");
        assertEquals(saved, ErtSdkUtil.getInstance(app).getMemberId());
        // the kept token is the one the server accepts
        assertTrue(SdkTestSupport.post(app, "userinfo").contains("\"flg\":\"1\""));
    }

    @Test
    public void initActivityRegistersTheMemberOpensTheWallAndFinishesWithIt() {
        // A nanoTime suffix gives each run a member id that has not been used before.
        Intent start = new Intent(app, InitActivity.class).putExtra(ErtConstants.ERTSDK_PID, "pid-20240001")
                .putExtra(ErtConstants.ERTSDK_UID, "init-" + System.nanoTime());
        InitActivity init = Robolectric.buildActivity(InitActivity.class, start).setup().get();
        final Intent[] started = new Intent[1];
        // A lambda cannot assign a local variable, so the started intent is kept in a one-element
        // array; the wait ends at the first started activity.
        TestServers.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(AdManager.ACCESSGET, AdManager.getInstance(app).getAccessStatus());
        assertEquals(IntegralActivity.class.getName(), started[0].getComponent().getClassName());
        // Runs the opened wall through to destroy; after that, InitActivity is expected to be
        // finishing.
        Robolectric.buildActivity(IntegralActivity.class, started[0]).setup().destroy();
        assertTrue(init.isFinishing());
    }

    @Test
    public void unreachableServerShowsAToastInsteadOfTheWall() {
        // Nothing listens on port 1 of the loopback address, so registration fails and the status
        // ends at ACCESSFAIL.
        UrlConstants.headUrl = "127.0.0.1:1/mobile";
        SdkTestSupport.register(app);
        assertEquals(AdManager.ACCESSFAIL, AdManager.getInstance(app).getAccessStatus());

        ShadowToast.reset();
        OffersManager.getInstance(app).showOffersWall();
        TestServers.await(() -> ShadowToast.getLatestToast() != null);

        // Only checks that some message was shown, whatever its text.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void secondTapWhileTheMemberIsFetchedOpensTheWallOnce() {
        // init is not awaited here, so both taps arrive while the member is still being fetched.
        AdManager.getInstance(app).init("pid-20240001", "tap-" + System.nanoTime());
        OffersManager.getInstance(app).showOffersWall();
        OffersManager.getInstance(app).showOffersWall();
        TestServers.await(() -> AdManager.getInstance(app).getAccessStatus() != AdManager.ACCESSING);
        // Waits another 1.2 s after access is settled, so a late second start of the wall would
        // still be caught.
        final long end = System.currentTimeMillis() + 1200;
        TestServers.await(() -> System.currentTimeMillis() > end);

        int walls = 0;
        // getNextStartedActivity removes each intent it returns, so the loop counts every started
        // activity once.
        while (shadowOf(app).getNextStartedActivity() != null) {
            walls++;
        }
        assertEquals(1, walls);
    }
}
