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

import org.junit.Before;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeFragment's grid in MainActivity: each tile opens its own wall, and closing it runs the app's close listener. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTilesTest {
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        AppConfig.user = new LoginItemDao();
        AppConfig.user.uid = "7";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        grid = (GridView) activity.findViewById(R.id.gridview);
    }

    private AlertDialog openTile(int position, String wall) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(wall, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static void close(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void qidianTileShowsWallForUser() {
        AlertDialog wall = openTile(0, "麒点积分墙");
        assertTrue(shadowOf(wall).getMessage().toString().contains("7"));
        close(wall);
    }

    @Test
    public void ertTileOpensTheSdkWallAndToastsWhenItCloses() {
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        final Intent[] started = new Intent[1];
        TestServers.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(IntegralActivity.class.getName(), started[0].getComponent().getClassName());

        Robolectric.buildActivity(IntegralActivity.class, started[0]).setup().destroy();
        assertEquals("ert积分墙关闭！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void youmiTileToastsWhenWallCloses() {
        close(openTile(2, "有米积分墙"));
        assertEquals("有米积分墙关闭！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void datouniaoTileShowsMainActivitysWall() {
        close(openTile(3, "大头鸟积分墙"));
    }

    @Test
    public void wapsTileShowsWallForUser() {
        AlertDialog wall = openTile(4, "万普积分墙");
        assertTrue(shadowOf(wall).getMessage().toString().contains("7"));
        close(wall);
    }

    @Test
    public void duomengTileShowsMainActivitysWall() {
        close(openTile(5, "多盟积分墙"));
    }
}
