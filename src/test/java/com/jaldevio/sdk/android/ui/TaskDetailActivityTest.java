package com.jaldevio.sdk.android.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jaldevio.sdk.android.SdkTestSupport;
import com.jaldevio.sdk.android.manager.PointsManager;
import com.jaldevio.sdk.android.message.TaskDownloadApkMessage;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.tools.SharedpreferenceUtils;
import com.jaldevio.sdk.android.tools.Tools;
import com.jaldevio.sdk.android.util.ErtSdkUtil;
import com.jaldevio.sdk.android.util.UrlConstants;
import com.sun.net.httpserver.HttpServer;
import com.zx.zjj.kdzqb.TestServers;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An offer's page: opened from the wall, its button downloads, opens, registers or asks. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.reset();
        SdkTestSupport.register(app);
    }

    /** Taps the offer's row on the wall and opens the page the tap asks for. */
    private TaskDetailActivity open(int row) {
        IntegralActivity wall = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        final ListView list = (ListView) wall.findViewById(id(wall, "list"));
        TestServers.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        list.performItemClick(null, row, row);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        final TaskDetailActivity page = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        TestServers.await(() -> page.taskDetail != null);
        return page;
    }

    private static void press(TaskDetailActivity page) {
        page.findViewById(id(page, "ll_bottom")).performClick();
    }

    @Test
    public void tappedOfferShowsItsDetailsPicturesAndExpandableIntro() {
        final TaskDetailActivity page = open(1);

        assertEquals("1001", page.offerId);
        assertEquals("水果消消乐", page.appNameView.getText().toString());
        assertEquals("+120", page.taskRewardView.getText().toString());
        assertEquals(View.VISIBLE, page.scrollView.getVisibility());
        TestServers.await(() -> page.gallery.getAdapter() != null && page.gallery.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, page.appImageFrame.getVisibility());
        String full = page.taskDetail.getOffer_instruction();
        String trimmed = page.appIntroView.getText().toString();
        page.appIntroView.performClick();
        assertTrue(trimmed.length() < full.length());
        assertEquals(full, page.appIntroView.getText().toString());
    }

    @Test
    public void buttonDownloadsTheApkThroughTheServiceWithANotification() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            final TaskDetailActivity page = open(1);
            // the notification shows the offer's icon, kept in the image cache once loaded
            TestServers.await(() -> new SharedpreferenceUtils(app).listCacheImageFile("icon_1001.png") != null);
            press(page);
            TestServers.await(() -> shadowOf(notifications).size() == 1);
            TestServers.await(page::isFinishing);
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }

        assertEquals(0, shadowOf(notifications).size());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8").startsWith("PK"));
    }

    @Test
    public void buttonOpensTheInstalledAppAndClaimsItsReward() throws Exception {
        SdkTestSupport.install(app, "com.example.fruit");
        final TaskDetailActivity page = open(1);
        assertEquals(3, page.downloadState);

        press(page);
        final Intent[] started = new Intent[1];
        TestServers.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals("com.example.fruit", started[0].getComponent().getPackageName());
        TestServers.await(() -> SdkTestSupport.post(app, "userinfo").contains("\"membervc\":\"120\""));
    }

    @Test
    public void slowServerLeavesTheScreenFreeForAKeptApkAndTheClaim() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TaskDetailActivity page = open(1);
        SdkTestSupport.download(app, "1001");
        HttpServer slow = SdkTestSupport.answering("PK kept apk", 3000);
        String url = "http://127.0.0.1:" + slow.getAddress().getPort();
        UrlConstants.CallBack = url + "/callback/appCallback_New.php?";
        TaskDownloadApkMessage message = new TaskDownloadApkMessage();
        message.setOid("1001");
        message.setTid("9");
        message.setTarget_url(url + "/files/1001.apk");
        File apk = new File(Tools.getFileDirectory("1001", "9"),
                Tools.getApkName(page.taskDetail.getApk_filename(), page.taskDetail.getApk_version()));
        Files.write(apk.toPath(), "PK kept apk".getBytes("UTF-8"));
        try {
            long start = System.currentTimeMillis();
            page.installOrDownloadApk(message);
            PointsManager.getInstance(app).getRewardFormTask("com.example.fruit");
            assertTrue(System.currentTimeMillis() - start < 2000);

            final Intent[] started = new Intent[1];
            TestServers.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(apk.getPath(), started[0].getData().getPath());
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void registerOfferOpensTheRegisterPage() {
        TaskDetailActivity page = open(2);
        assertEquals("16", page.taskDetail.getOffer_type_id());

        press(page);
        final Intent[] started = new Intent[1];
        TestServers.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(RegisterActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getStringExtra("url").endsWith("/reg/1002.html"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started[0]).setup().get();
        assertEquals(started[0].getStringExtra("url"), shadowOf(register.webView).getLastLoadedUrl());
    }

    @Test
    public void popupOfferAsksForInputAndSubmitsIt() {
        TaskDetailActivity page = open(3);

        press(page);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请输入游戏角色名", shadowOf(dialog).getTitle().toString());
        ((EditText) dialog.findViewById(id(page, "editTextinputdialog"))).setText("赛车手");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        TestServers.await(() -> ShadowToast.showedToast("提交成功!"));
        // a successful submit goes on to ask for the download info, which keeps the record's ids
        TestServers.await(() -> new SharedpreferenceUtils(app).getSharePreference("save_tid&uid").get("tid") != null);
    }

    @Test
    public void installBroadcastOnTheWallClaimsTheReward() throws Exception {
        TaskDetailActivity page = open(1);
        press(page);
        TestServers.await(() -> new SharedpreferenceUtils(app).getSharePreference("save_tid&uid").get("tid") != null);

        SdkTestSupport.install(app, "com.example.fruit");
        app.sendBroadcast(new Intent("android.intent.action.PACKAGE_ADDED", Uri.parse("package:com.example.fruit")));
        String key = ErtSdkUtil.getInstance(app).getMemberId() + "com.example.fruit";
        TestServers.await(() -> new SharedpreferenceUtils(app).getSharePreference(key).get("conditionflg") != null);

        assertTrue(SdkTestSupport.post(app, "userinfo").contains("\"membervc\":\"120\""));
    }

    private static int id(Context context, String name) {
        return MResource.getIdByName(context, "id", name);
    }
}
