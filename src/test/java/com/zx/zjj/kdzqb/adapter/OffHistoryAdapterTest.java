package com.zx.zjj.kdzqb.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.pelvomex.tools.view.listview.PullRefreshListView;

import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;
import com.zx.zjj.kdzqb.ui.CoinHistoryActivity;
import com.zx.zjj.kdzqb.ui.TestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OffHistoryAdapterTest {

    @Test
    public void thirdTabListsInvitees() {
        LoginItemDao inviter = TestUser.register();
        LoginItemDao invitee = TestUser.register();
        assertEquals(1, TestUser.bind(invitee, inviter.uno).data.code);

        AppConfig.user = inviter;
        CoinHistoryActivity activity = Robolectric.buildActivity(CoinHistoryActivity.class).setup().get();
        activity.findViewById(R.id.tab_is_yq).performClick();
        final PullRefreshListView list = activity.findViewById(R.id.yqListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The pull-to-refresh header takes position 0.
        TestServers.await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("账号:" + invitee.uno, ((TextView) row.findViewById(R.id.uno)).getText().toString());
    }
}
