package com.zx.zjj.kdzqb.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.LoginDao;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;
import com.zx.zjj.kdzqb.service.ServiceProvider;
import com.zx.zjj.kdzqb.ui.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class ViewFlowTest {

    /** Registers an account on the gateway stand-in and opens the home screen as that user. */
    public static MainActivity startMain() {
        TestServers.start();
        final LoginItemDao[] user = new LoginItemDao[1];
        ServiceProvider.getInstance().oneKeyReg(AppConfig.mobile_type, new Callback<LoginDao>() {
            public void success(LoginDao dao, Response response) { user[0] = dao.data.info; }
            public void failure(RetrofitError error) { throw error; }
        });
        TestServers.await(() -> user[0] != null);
        AppConfig.user = user[0];
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void bannerPagesByItselfAndTapOpensItsLink() {
        MainActivity activity = startMain();
        ViewFlow flow = activity.findViewById(R.id.viewflow);
        assertEquals(3000, flow.getSelectedItemPosition());

        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(3001, flow.getSelectedItemPosition());
        // Looping: position 3001 shows the second of the three pictures.
        assertEquals(flow.getAdapter().getItem(1), flow.getSelectedItem());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(3002, flow.getSelectedItemPosition());

        shadowOf(activity).clearNextStartedActivities();
        flow.getSelectedView().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.baidu.com", intent.getDataString());
    }
}
