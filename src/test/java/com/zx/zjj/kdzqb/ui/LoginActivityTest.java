/*
 * Drives LoginActivity under Robolectric against the servers that TestServers starts. Each test
 * ticks or clears the agreement box, clicks the registration or login button, and then waits for
 * either the next started activity or a toast. One-key registration and a correct password must
 * open MainActivity and finish the login screen. A wrong password, an unticked box or empty fields
 * must leave only a toast. Results are read back through AppConfig.user and the "user_info"
 * preferences.
 */
package com.zx.zjj.kdzqb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        TestServers.start();
        // The servers are started before the activity is built, so any request the screen sends
        // during setup has somewhere to go.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, such as toasts and handler
        // messages, so the assertions that follow can see it.
        ShadowLooper.idleMainLooper();
    }

    private void agree(boolean ticked) {
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(ticked);
    }

    private Intent awaitNext() {
        // The reply comes back off the test thread, so this polls until a start is recorded. peek
        // leaves the intent in place, and getNext then takes it.
        TestServers.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void oneKeyRegistrationSavesAccountAndOpensMain() {
        agree(true);
        click(R.id.fast_reg);

        assertEquals(MainActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Registration must store the new uid under "user_info" and also keep it in
        // AppConfig.user.
        assertEquals(AppConfig.user.uid, activity.getSharedPreferences("user_info", 0).getString("uid", null));
        // The toast shown after registering has to include the new account number.
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains(AppConfig.user.uno));
    }

    @Test
    public void passwordLoginOpensMainAndWrongPasswordShowsServerMsg() {
        // A fresh account gives a known phone number and password on the server.
        LoginItemDao user = TestUser.register();
        agree(true);
        ((EditText) activity.findViewById(R.id.edt_input_phone)).setText(user.uno);
        ((EditText) activity.findViewById(R.id.edt_input_pwd)).setText(user.password + "x");
        // The password has "x" appended, so this first login is refused.
        click(R.id.login);
        // The toast text comes from the server's reply, so the test waits for it instead of
        // checking at once.
        TestServers.await(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused login must not start any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.edt_input_pwd)).setText(user.password);
        click(R.id.login);
        assertEquals(MainActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertEquals(user.uid, AppConfig.user.uid);
    }

    @Test
    public void uncheckedAgreementAndEmptyFieldsOnlyToast() {
        agree(false);
        click(R.id.fast_reg);
        assertEquals("请先阅读并同意用户协议！", ShadowToast.getTextOfLatestToast());

        // With the agreement box ticked, the empty phone and password fields are the next thing
        // the screen refuses.
        agree(true);
        click(R.id.login);
        assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());
        // Neither refusal may start an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
