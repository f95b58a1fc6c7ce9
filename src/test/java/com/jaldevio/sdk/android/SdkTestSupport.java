package com.jaldevio.sdk.android;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.jaldevio.sdk.android.fragment.TaskRecordFragment;
import com.jaldevio.sdk.android.fragment.TaskRewardFragment;
import com.jaldevio.sdk.android.manager.AdManager;
import com.jaldevio.sdk.android.manager.OffersManager;
import com.jaldevio.sdk.android.manager.PointsManager;
import com.jaldevio.sdk.android.message.TaskDownloadApkMessage;
import com.jaldevio.sdk.android.tools.HttpUtils;
import com.jaldevio.sdk.android.tools.JsonTools;
import com.jaldevio.sdk.android.tools.SharedpreferenceUtils;
import com.jaldevio.sdk.android.ui.IntegralActivity;
import com.jaldevio.sdk.android.util.ErtSdkUtil;
import com.jaldevio.sdk.android.util.UrlConstants;
import com.sun.net.httpserver.HttpServer;
import com.zx.zjj.kdzqb.TestServers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import server.OfferWallServer;

import static org.robolectric.Shadows.shadowOf;

/** Set-up shared by the SDK tests: fresh SDK singletons, the stand-in servers, a new member. */
public final class SdkTestSupport {
    private static int members;

    private SdkTestSupport() {
    }

    /** Clears the singletons a previous test left, starts the servers and grants the phone state. */
    public static Application reset() throws Exception {
        TestServers.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Object[][] singletons = {{AdManager.class, "instance"}, {OffersManager.class, "instance"},
                {PointsManager.class, "instance"}, {ErtSdkUtil.class, "ertSdkUtil"},
                {TaskRewardFragment.class, "rewardFragment"}, {TaskRecordFragment.class, "recordFragment"},
                {IntegralActivity.class, "rewardFragment"}, {IntegralActivity.class, "recordFragment"}};
        for (Object[] s : singletons) {
            Field f = ((Class<?>) s[0]).getDeclaredField((String) s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        return app;
    }

    /** AdManager.init as the host calls it, for a member of its own; waits for the answer. */
    public static void register(Context context) {
        AdManager adManager = AdManager.getInstance(context);
        adManager.init("pid-20240001", "user-" + (++members) + "-" + System.nanoTime());
        TestServers.await(() -> adManager.getAccessStatus() != AdManager.ACCESSING);
    }

    /** Posts to the wall's API as the registered member, through the SDK's HttpUtils. */
    public static String post(Context context, String action, String... keyValues) {
        ErtSdkUtil util = ErtSdkUtil.getInstance(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pid", util.getPid());
        params.put("member_id", util.getMemberId());
        params.put("token", util.getToken());
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return HttpUtils.sendPostLogin(context, "http://" + UrlConstants.headUrl + "/?action=" + action, params, "utf-8");
    }

    /** Opens a record for the offer and keeps its ids, as the detail page's button does. */
    public static void download(Context context, String offerId) {
        TaskDownloadApkMessage message = JsonTools.getTaskDownloadApkMessage(post(context, "download", "oid", offerId));
        Map<String, String> ids = new HashMap<String, String>();
        ids.put("tid", message.getTid());
        ids.put("uid", message.getUn_id());
        new SharedpreferenceUtils(context).saveSharePreference("save_tid&uid", ids);
    }

    /** Claims the offer's reward as an install does and waits until the answer is kept. */
    public static void claim(Context context, String packageName) {
        PointsManager.getInstance(context).getRewardFormTask(packageName);
        String key = ErtSdkUtil.getInstance(context).getMemberId() + packageName;
        TestServers.await(() -> new SharedpreferenceUtils(context).getSharePreference(key).get("conditionflg") != null);
    }

    /** A local server that answers every request with the body (its length for HEAD) after the delay. */
    public static HttpServer answering(String body, long delayMillis) throws IOException {
        return TestServers.serve(ex -> {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                return;
            }
            OfferWallServer.send(ex, 200, "text/plain", body.getBytes("UTF-8"));
        });
    }

    /** Installs a package with a launcher activity into the shadow package manager. */
    public static void install(Context context, String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
