package com.zx.zjj.kdzqb.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.pelvomex.tools.view.listview.PullRefreshListView;

import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.LoginDao;
import com.zx.zjj.kdzqb.dao.SignDao;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;
import com.zx.zjj.kdzqb.service.ServiceProvider;
import com.zx.zjj.kdzqb.ui.CoinHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class OffHistoryAdapterTest {

    private static LoginItemDao register() {
        final LoginItemDao[] user = new LoginItemDao[1];
        ServiceProvider.getInstance().oneKeyReg(AppConfig.mobile_type, new Callback<LoginDao>() {
            public void success(LoginDao dao, Response response) { user[0] = dao.data.info; }
            public void failure(RetrofitError error) { throw error; }
        });
        TestServers.await(() -> user[0] != null);
        return user[0];
    }

    @Test
    public void thirdTabListsInvitees() {
        TestServers.start();
        LoginItemDao inviter = register();
        LoginItemDao invitee = register();
        final boolean[] bound = new boolean[1];
        ServiceProvider.getInstance().bindRecommendCode(AppConfig.mobile_type, invitee.uid, invitee.token, inviter.uno,
                new Callback<SignDao>() {
                    public void success(SignDao dao, Response response) { bound[0] = dao.data.code == 1; }
                    public void failure(RetrofitError error) { throw error; }
                });
        TestServers.await(() -> bound[0]);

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
