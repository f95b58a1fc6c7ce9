/*
 * Switches MainActivity to its my tab and presses the update row twice: with
 * UmengUpdateAgent.latestVersion unset, expecting only a toast, and with it set to 1.1, expecting
 * a dialog whose message is that version.
 */
package com.zx.zjj.kdzqb.fragment;

import android.app.AlertDialog;

import com.umeng.update.UmengUpdateAgent;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;
import com.zx.zjj.kdzqb.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** MyFragment's "check update" row: no newer version toasts, a newer one opens the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @After
    public void tearDown() {
        // latestVersion is static, so it is cleared after each test to keep the value from
        // reaching later tests in the same JVM.
        UmengUpdateAgent.latestVersion = null;
    }

    @Test
    public void updateRowAnswersBothWays() {
        // Points the app at the local servers before the activity makes any call.
        TestServers.start();
        AppConfig.user = new LoginItemDao();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update row lives on the my tab, which this click shows.
        activity.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.update).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("您当前已经是最新版本~", ShadowToast.getTextOfLatestToast());
        // No dialog yet, only the toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Setting a newer version on the agent is enough to send the row down the dialog path.
        UmengUpdateAgent.latestVersion = "1.1";
        activity.findViewById(R.id.update).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.1", shadowOf(dialog).getMessage().toString());
    }
}
