/*
 * Tests UserInfoEditActivity with a MainActivity running underneath: saving profile fields,
 * binding a referrer code only once, the picture-source popup, and refusals. setUp registers a
 * user, starts MainActivity through MainActivityTest.start so AppConfig.info is loaded, and then
 * builds the edit screen. popup() reads views from the latest PopupWindow that a click opened.
 * Error paths are forced with an expired token and with a server that answers every query with
 * only a message.
 */
package com.zx.zjj.kdzqb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {
    private LoginItemDao user;
    private MainActivity main;
    private UserInfoEditActivity edit;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        user = TestUser.register();
        // MainActivity is started first so AppConfig.info is filled and a my-tab exists for the
        // save to refresh.
        main = MainActivityTest.start();
        edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
    }

    private void click(int id) {
        edit.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view with this id in the popup the last click opened. */
    private static View popup(int id) {
        // Popup windows are not part of the activity's view tree, so their views are found through
        // the application shadow's latest popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void savingStoresFieldsAndRefreshesMyTab() {
        ((EditText) edit.findViewById(R.id.nickname)).setText("小明");
        ((EditText) edit.findViewById(R.id.user_qq)).setText("12345");
        click(R.id.sex);
        // Choosing the female button writes its label into the sex field.
        popup(R.id.btn_pick_girl).performClick();
        assertEquals("女", ((EditText) edit.findViewById(R.id.sex)).getText().toString());
        click(R.id.submit);

        // The save is asynchronous, and the screen finishes only after a successful reply.
        TestServers.await(edit::isFinishing);
        assertEquals("小明", AppConfig.info.username);
        assertEquals("12345", AppConfig.info.qq);
        // The female choice is stored as "1" in the saved info, not as the label shown.
        assertEquals("1", AppConfig.info.sex);
        // MainActivity's nickname view shows the new name without being rebuilt.
        assertEquals("小明", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void referrerCodeBindsOnceAndOnlyWhenGiven() {
        // Registering the referrer replaces AppConfig.user, so the next line puts the test's own
        // user back.
        LoginItemDao referrer = TestUser.register();
        AppConfig.user = user;
        click(R.id.rcode);
        // An empty code is refused with a toast.
        popup(R.id.get_money).performClick();
        assertEquals("请输入推荐人账号！", ShadowToast.getTextOfLatestToast());

        ((EditText) popup(R.id.input_rcode)).setText(referrer.uno);
        popup(R.id.get_money).performClick();
        // A successful bind sets AppConfig.info.rcode to the referrer's account number, and the
        // field shows that number too.
        TestServers.await(() -> referrer.uno.equals(AppConfig.info.rcode));
        assertEquals(referrer.uno, ((EditText) edit.findViewById(R.id.rcode)).getText().toString());

        // Once a referrer is set, tapping the field again is refused instead of opening the popup.
        click(R.id.rcode);
        assertEquals("推荐人已存在，不可更改哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturePopupAsksTheCameraOrTheGallery() {
        click(R.id.change_head);
        popup(R.id.btn_take_camare).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(edit).getNextStartedActivity().getAction());
        click(R.id.change_head);
        popup(R.id.btn_pick_photo).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(edit).getNextStartedActivity().getAction());
    }

    /** Waits for this toast and checks that the loading view is gone and the screen still open. */
    private void awaitRefusal(String toast) {
        TestServers.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is taken as the loading view, and it must be hidden after a refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void refusedOrEmptyRepliesHideLoadingAndSaySo() throws IOException {
        LoginItemDao referrer = TestUser.register();
        AppConfig.user = user;
        // Replacing the token makes the server refuse both the save and the bind, which gives the
        // two failure toasts below.
        user.token = "expired";
        click(R.id.submit);
        awaitRefusal("保存失败！");
        click(R.id.rcode);
        ((EditText) popup(R.id.input_rcode)).setText(referrer.uno);
        popup(R.id.get_money).performClick();
        awaitRefusal("绑定推荐人失败！");

        // The reply has ret 200 and a message but no data, and the screen must show that message
        // as its refusal.
        HttpServer server = TestServers.answer(query -> "{\"ret\":200,\"msg\":\"请稍后再试\"}");
        try {
            click(R.id.submit);
            awaitRefusal("请稍后再试");
        } finally {
            server.stop(0);
            TestServers.start();
        }
    }
}
