package cn.pelvomex.tools.view.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.InfoDao;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;
import com.zx.zjj.kdzqb.service.ServiceProvider;
import com.zx.zjj.kdzqb.ui.TestUser;
import com.zx.zjj.kdzqb.ui.UserInfoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupWindowsTest {

    private static PopupWindow open(UserInfoEditActivity activity, int field) {
        activity.findViewById(field).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void editScreenPopupsOpenAndTheirButtonsAct() {
        LoginItemDao inviter = TestUser.register();
        LoginItemDao user = TestUser.register();
        AppConfig.info = TestUser.<InfoDao>call(cb -> ServiceProvider.getInstance().getInfo(AppConfig.mobile_type, user.uid,
                user.token, cb)).data.info;
        UserInfoEditActivity activity = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();

        PopupWindow sex = open(activity, R.id.sex);
        sex.getContentView().findViewById(R.id.btn_pick_girl).performClick();
        assertFalse(sex.isShowing());
        assertEquals("女", ((EditText) activity.findViewById(R.id.sex)).getText().toString());

        PopupWindow picture = open(activity, R.id.change_head);
        picture.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        assertFalse(picture.isShowing());
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        final PopupWindow rcode = open(activity, R.id.rcode);
        ((EditText) rcode.getContentView().findViewById(R.id.input_rcode)).setText(inviter.uno);
        rcode.getContentView().findViewById(R.id.get_money).performClick();
        TestServers.await(() -> !rcode.isShowing());
        assertEquals(inviter.uno, AppConfig.info.rcode);
        assertEquals(inviter.uno, ((EditText) activity.findViewById(R.id.rcode)).getText().toString());
    }
}
