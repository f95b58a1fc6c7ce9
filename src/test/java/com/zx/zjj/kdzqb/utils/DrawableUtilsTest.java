package com.zx.zjj.kdzqb.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.pelvomex.tools.view.image.CircleImageView;

import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.InfoDao;
import com.zx.zjj.kdzqb.dao.LoginDao;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;
import com.zx.zjj.kdzqb.service.ServiceProvider;
import com.zx.zjj.kdzqb.ui.UserInfoEditActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class DrawableUtilsTest {

    @Test
    public void avatarFromGatewayUrlLoadsIntoCircleImageView() throws Exception {
        TestServers.start();
        final LoginItemDao[] user = new LoginItemDao[1];
        ServiceProvider.getInstance().oneKeyReg(AppConfig.mobile_type, new Callback<LoginDao>() {
            public void success(LoginDao dao, Response response) { user[0] = dao.data.info; }
            public void failure(RetrofitError error) { throw error; }
        });
        TestServers.await(() -> user[0] != null);
        AppConfig.user = user[0];

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        final boolean[] saved = new boolean[1];
        ServiceProvider.getInstance().setInfo(AppConfig.mobile_type, user[0].uid, user[0].token, "", "0",
                Base64.getEncoder().encodeToString(png.toByteArray()), "", "", "", "", "", "", new Callback<InfoDao>() {
                    public void success(InfoDao dao, Response response) { saved[0] = true; }
                    public void failure(RetrofitError error) { throw error; }
                });
        TestServers.await(() -> saved[0]);
        AppConfig.info = null;
        ServiceProvider.getInstance().getInfo(AppConfig.mobile_type, user[0].uid, user[0].token, new Callback<InfoDao>() {
            public void success(InfoDao dao, Response response) { AppConfig.info = dao.data.info; }
            public void failure(RetrofitError error) { throw error; }
        });
        TestServers.await(() -> AppConfig.info != null && !AppConfig.info.avatar.isEmpty());

        UserInfoEditActivity activity = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        final CircleImageView head = activity.findViewById(R.id.head);
        TestServers.await(() -> {
            Drawable d = head.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 7;
        });
        assertEquals(5, ((BitmapDrawable) head.getDrawable()).getBitmap().getHeight());
    }
}
