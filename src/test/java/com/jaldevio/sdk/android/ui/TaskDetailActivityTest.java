/*
 * Exercises TaskDetailActivity from a tap on the wall's list through each branch of its bottom
 * button: downloading the APK through DownloadFileService, opening an installed app and claiming
 * its reward, opening RegisterActivity, asking for input in a dialog, and a claim set off by an
 * install broadcast. Other tests drive DownloadFileService and HttpUtils.downloadBitmap directly
 * against small local servers made by serve, which tearDown stops. Each test starts from a reset
 * SDK and a registered member. The wall lists offer 1001 (com.example.fruit) at row 1, a register
 * offer at row 2 and an offer with a popup at row 3.
 */
package com.jaldevio.sdk.android.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jaldevio.sdk.android.SdkTestSupport;
import com.jaldevio.sdk.android.manager.PointsManager;
import com.jaldevio.sdk.android.message.TaskDownloadApkMessage;
import com.jaldevio.sdk.android.service.DownloadFileService;
import com.jaldevio.sdk.android.tools.HttpUtils;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.tools.SharedpreferenceUtils;
import com.jaldevio.sdk.android.tools.Tools;
import com.jaldevio.sdk.android.util.ErtSdkUtil;
import com.jaldevio.sdk.android.util.UrlConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zx.zjj.kdzqb.TestServers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An offer's page: opened from the wall, its button downloads, opens, registers or asks. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {
    private Application app;
    /**
     * Every server a test makes is kept here so tearDown can stop it and free its port.
     */
    private final List<HttpServer> servers = new ArrayList<HttpServer>();

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.reset();
        SdkTestSupport.register(app);
    }

    @After
    public void tearDown() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    /** A tiny server of the test's own; the handler answers for its one file. */
    private String serve(HttpHandler handler) throws IOException {
        HttpServer server = TestServers.serve(handler);
        servers.add(server);
        // The handler answers any path; /file only makes the URL look like a file's.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
    }

    /**
     * The length goes out in the headers before the body, so a length bigger than the body, as
     * cutOff uses, leaves the response cut short.
     */
    private static void answer(HttpExchange exchange, int status, long length, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Binds the download service to the url, as the page does but without it, and starts it. */
    private DownloadFileService.DownloadBinder startDownload(String url, TaskDetailActivity.ICallbackResult callback) {
        // The extras name the file's URL, the folder and file name to save to, and an icon URL
        // that has nothing cached for it.
        Intent intent = new Intent(app, DownloadFileService.class).putExtra("apk_download_url", url)
                .putExtra("apk_download_fileDirectory", app.getCacheDir().getPath())
                .putExtra("apk_download_fileName", "app.apk").putExtra("apk_download_icon", "http://127.0.0.1/icon.png");
        // The service is created and bound by calling onBind directly, so no activity is needed.
        DownloadFileService service = Robolectric.buildService(DownloadFileService.class, intent).create().get();
        DownloadFileService.DownloadBinder binder = (DownloadFileService.DownloadBinder) service.onBind(intent);
        // A null callback is allowed, to cover a download that has no listener.
        if (callback != null) {
            binder.addCallback(callback);
        }
        binder.start();
        return binder;
    }

    /** Waits for the download's end, which takes its notification away. */
    private void awaitDownloadEnd() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification count falling to zero is the sign that the download is over.
        TestServers.await(() -> shadowOf(notifications).size() == 0);
    }

    /** Taps the offer's row on the wall and opens the page the tap asks for. */
    private TaskDetailActivity open(int row) {
        IntegralActivity wall = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        final ListView list = (ListView) wall.findViewById(id(wall, "list"));
        // Five adapter items: the header plus the four offers, so a row number is also a list
        // position.
        TestServers.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Clicking with position and id both equal to row is enough for the list's click handler;
        // the view may be null.
        list.performItemClick(null, row, row);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        final TaskDetailActivity page = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        // taskDetail is set once the page's detail request has been answered.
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
        // The offer's reward is shown with a plus sign.
        assertEquals("+120", page.taskRewardView.getText().toString());
        assertEquals(View.VISIBLE, page.scrollView.getVisibility());
        TestServers.await(() -> page.gallery.getAdapter() != null && page.gallery.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, page.appImageFrame.getVisibility());
        String full = page.taskDetail.getOffer_instruction();
        String trimmed = page.appIntroView.getText().toString();
        page.appIntroView.performClick();
        // The intro starts shortened, and a click on it shows the full offer_instruction.
        assertTrue(trimmed.length() < full.length());
        assertEquals(full, page.appIntroView.getText().toString());
    }

    @Test
    public void buttonDownloadsTheApkThroughTheServiceWithANotification() throws Exception {
        // Mounted external storage gives the download somewhere to save the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This property makes Robolectric actually bind the page's service; it is cleared in
        // finally so later tests do not inherit it.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            final TaskDetailActivity page = open(1);
            // the notification shows the offer's icon, kept in the image cache once loaded
            TestServers.await(() -> new SharedpreferenceUtils(app).listCacheImageFile("icon_1001.png") != null);
            press(page);
            // One notification is up while the file downloads; the page then finishes on its own.
            TestServers.await(() -> shadowOf(notifications).size() == 1);
            TestServers.await(page::isFinishing);
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }

        assertEquals(0, shadowOf(notifications).size());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file starts with PK, as a zip archive such as an APK does.
        assertTrue(new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8").startsWith("PK"));
    }

    @Test
    public void downloadBoundWithoutCallbackOrCachedIconStillOffersTheInstall() throws Exception {
        byte[] apk = "PK fake apk".getBytes("UTF-8");
        // Success with neither a callback nor a cached icon must still end in an install prompt.
        startDownload(serve(exchange -> answer(exchange, 200, apk.length, apk)), null);
        awaitDownloadEnd();
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void failedOrCancelledDownloadOffersNoInstall() throws Exception {
        // One server answers 404; the other promises 4096 bytes but sends only 1024 before
        // closing.
        String missing = serve(exchange -> answer(exchange, 404, 9, "not found".getBytes("UTF-8")));
        String cutOff = serve(exchange -> answer(exchange, 200, 4096, new byte[1024]));
        for (String url : new String[] {missing, cutOff}) {
            // An empty callback, so a failure has a listener that does nothing.
            startDownload(url, result -> { });
            awaitDownloadEnd();
            assertNull(shadowOf(app).getNextStartedActivity());
        }

        // the second half is sent once the download is cancelled
        CountDownLatch cancelled = new CountDownLatch(1);
        // The server sends 1024 of the 2048 bytes it promised, flushes them, then waits up to 10 s
        // for the cancel before sending the rest.
        DownloadFileService.DownloadBinder binder = startDownload(serve(exchange -> {
            exchange.sendResponseHeaders(200, 2048);
            exchange.getResponseBody().write(new byte[1024]);
            exchange.getResponseBody().flush();
            try {
                cancelled.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.getResponseBody().write(new byte[1024]);
            exchange.close();
        }), result -> { });
        // Waiting for some progress makes sure the cancel lands in the middle of the download.
        TestServers.await(() -> binder.getProgress() > 0);
        binder.cancel();
        // The latch is released only after cancel, so the second half arrives after the download
        // was cancelled.
        cancelled.countDown();
        awaitDownloadEnd();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w600dp-h1000dp-mdpi") // a 600 px wide screen keeps the picture's size
    public void scaledPictureIsSqueezedAsFarAsJpegGoesAndAReplyOfNoPictureGivesNone() throws Exception {
        // noise stays above 25 KB even at JPEG quality 0
        int[] pixels = new int[1000 * 1000];
        // A fixed seed gives the same noise and therefore the same JPEG size on every run.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // The top byte is forced to 0xff so that each pixel is opaque.
            pixels[i] = 0xff000000 | random.nextInt();
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, 1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        byte[] picture = jpeg.toByteArray();

        // The large noisy JPEG must still come back as a bitmap.
        assertNotNull(HttpUtils.downloadBitmap(app, serve(exchange -> answer(exchange, 200, picture.length, picture))));
        // By default Robolectric's BitmapFactory decodes any bytes into a bitmap; turning that off
        // lets the HTML body fail to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        byte[] page = "<html></html>".getBytes("UTF-8");
        assertNull(HttpUtils.downloadBitmap(app, serve(exchange -> answer(exchange, 200, page.length, page))));
    }

    @Test
    public void buttonOpensTheInstalledAppAndClaimsItsReward() throws Exception {
        // The package is installed before the page opens, so the page already sees it as present.
        SdkTestSupport.install(app, "com.example.fruit");
        final TaskDetailActivity page = open(1);
        assertEquals(3, page.downloadState);

        press(page);
        final Intent[] started = new Intent[1];
        // Pressing the button should launch the installed package's launcher activity.
        TestServers.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals("com.example.fruit", started[0].getComponent().getPackageName());
        // The claim runs asynchronously, so the member's points are polled until they show the
        // reward of 120.
        TestServers.await(() -> SdkTestSupport.post(app, "userinfo").contains("\"membervc\":\"120\""));
    }

    @Test
    public void slowServerLeavesTheScreenFreeForAKeptApkAndTheClaim() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TaskDetailActivity page = open(1);
        SdkTestSupport.download(app, "1001");
        // Every answer from this server takes 3 s.
        HttpServer slow = SdkTestSupport.answering("PK kept apk", 3000);
        String url = "http://127.0.0.1:" + slow.getAddress().getPort();
        // Reward claims now go to the slow server too.
        UrlConstants.CallBack = url + "/callback/appCallback_New.php?";
        TaskDownloadApkMessage message = new TaskDownloadApkMessage();
        message.setOid("1001");
        message.setTid("9");
        message.setTarget_url(url + "/files/1001.apk");
        // The APK is written ahead of time at the very path the page builds from the offer id, the
        // record id and the apk file name and version.
        File apk = new File(Tools.getFileDirectory("1001", "9"),
                Tools.getApkName(page.taskDetail.getApk_filename(), page.taskDetail.getApk_version()));
        Files.write(apk.toPath(), "PK kept apk".getBytes("UTF-8"));
        try {
            long start = System.currentTimeMillis();
            page.installOrDownloadApk(message);
            PointsManager.getInstance(app).getRewardFormTask("com.example.fruit");
            // Both calls must return in under 2 s although the server needs 3 s, so neither may
            // wait for the network on the calling thread.
            assertTrue(System.currentTimeMillis() - start < 2000);

            final Intent[] started = new Intent[1];
            TestServers.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            // The install prompt points at the file already kept, not at a new download.
            assertEquals(apk.getPath(), started[0].getData().getPath());
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void registerOfferOpensTheRegisterPage() {
        TaskDetailActivity page = open(2);
        // Row 2 is the offer whose type id is 16, the register offer.
        assertEquals("16", page.taskDetail.getOffer_type_id());

        press(page);
        final Intent[] started = new Intent[1];
        TestServers.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(RegisterActivity.class.getName(), started[0].getComponent().getClassName());
        // The register page's URL ends with the offer id.
        assertTrue(started[0].getStringExtra("url").endsWith("/reg/1002.html"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started[0]).setup().get();
        // RegisterActivity loads the URL it was given into its web view.
        assertEquals(started[0].getStringExtra("url"), shadowOf(register.webView).getLastLoadedUrl());
    }

    @Test
    public void popupOfferAsksForInputAndSubmitsIt() {
        // Row 3 is the offer whose button asks for input first.
        TaskDetailActivity page = open(3);

        press(page);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请输入游戏角色名", shadowOf(dialog).getTitle().toString());
        ((EditText) dialog.findViewById(id(page, "editTextinputdialog"))).setText("赛车手");
        // Fills the dialog's field and confirms it, which submits the text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        TestServers.await(() -> ShadowToast.showedToast("提交成功!"));
        // a successful submit goes on to ask for the download info, which keeps the record's ids
        TestServers.await(() -> new SharedpreferenceUtils(app).getSharePreference("save_tid&uid").get("tid") != null);
    }

    @Test
    public void installBroadcastOnTheWallClaimsTheReward() throws Exception {
        TaskDetailActivity page = open(1);
        // Pressing the button asks for the download info, which saves the record's tid and uid.
        press(page);
        TestServers.await(() -> new SharedpreferenceUtils(app).getSharePreference("save_tid&uid").get("tid") != null);

        SdkTestSupport.install(app, "com.example.fruit");
        // A PACKAGE_ADDED broadcast for the package, sent while the wall is open, is what sets off
        // the claim here.
        app.sendBroadcast(new Intent("android.intent.action.PACKAGE_ADDED", Uri.parse("package:com.example.fruit")));
        String key = ErtSdkUtil.getInstance(app).getMemberId() + "com.example.fruit";
        // The claim's answer is kept under the member id followed by the package name, the same
        // key SdkTestSupport.claim waits on.
        TestServers.await(() -> new SharedpreferenceUtils(app).getSharePreference(key).get("conditionflg") != null);

        assertTrue(SdkTestSupport.post(app, "userinfo").contains("\"membervc\":\"120\""));
    }

    private static int id(Context context, String name) {
        // Views are found by resource name through MResource rather than by generated ids.
        return MResource.getIdByName(context, "id", name);
    }
}
