/*
 * Opens MainActivity for a user and clicks each of HomeFragment's six grid tiles: tile 1 starts
 * IntegralActivity, whose destruction shows a closing toast, and the other five show a titled
 * AlertDialog that the positive button dismisses. The second test only sends the 有米 points
 * broadcast and reads the toast.
 */
package com.zx.zjj.kdzqb.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import com.jaldevio.sdk.android.SdkTestSupport;
import com.jaldevio.sdk.android.ui.IntegralActivity;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;
import com.zx.zjj.kdzqb.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The offer walls: HomeFragment's six tiles in MainActivity, and 有米's points broadcast. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTilesTest {

    @Test
    public void eachTileOpensItsOwnWallAndClosingRunsItsListener() throws Exception {
        // SDK state is reset before the activity is built.
        SdkTestSupport.reset();
        AppConfig.user = new LoginItemDao();
        // Sets a current user with uid 7 before MainActivity is built.
        AppConfig.user.uid = "7";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work the activity posted during setup before the grid is read.
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Expected dialog titles by tile position; position 1 is null because that tile starts an
        // activity instead.
        String[] walls = {"麒点积分墙", null, "有米积分墙", "大头鸟积分墙", "万普积分墙", "多盟积分墙"};
        assertEquals(walls.length, grid.getChildCount());

        // Arguments are view, position and id.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        final Intent[] started = new Intent[1];
        // The start may come after the click, so the intent is polled; the one-element array lets
        // the lambda keep it.
        TestServers.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(IntegralActivity.class.getName(), started[0].getComponent().getClassName());
        // Built and then destroyed, since closing the wall is what runs its listener and the toast
        // read next.
        Robolectric.buildActivity(IntegralActivity.class, started[0]).setup().destroy();
        assertEquals("ert积分墙关闭！！", ShadowToast.getTextOfLatestToast());

        // The remaining five tiles, each checked by dialog title and dismissed with its positive
        // button.
        for (int i : new int[] {0, 2, 3, 4, 5}) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            ShadowLooper.idleMainLooper();
            AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(walls[i], shadowOf(wall).getTitle().toString());
            wall.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(wall.isShowing());
            // Only tile 2's close is checked for a toast.
            if (i == 2) {
                assertEquals("有米积分墙关闭！！", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void youmiEarnPointsBroadcastShowsTheReceiversToast() {
        // Nothing else is set up: the broadcast alone reaches a receiver for this action, and its
        // toast appears once the looper idles.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("net.youmi.android.offers.EARN_POINTS"));
        ShadowLooper.idleMainLooper();
        assertEquals("获得积分", ShadowToast.getTextOfLatestToast());
    }
}
