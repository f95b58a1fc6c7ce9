/*
 * Checks that an avatar uploaded through setInfo, then read back through getInfo, ends up drawn in
 * UserInfoEditActivity's CircleImageView. A 7×5 PNG is built with ImageIO and sent Base64-encoded.
 * The info returned by getInfo goes into AppConfig.info before the activity is built. The test
 * waits until the head view's drawable is a bitmap 7 wide and then checks that it is 5 high, so
 * the odd size shows it is the uploaded picture.
 */
package com.zx.zjj.kdzqb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.pelvomex.tools.view.image.CircleImageView;

import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.InfoDao;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;
import com.zx.zjj.kdzqb.service.ServiceProvider;
import com.zx.zjj.kdzqb.ui.TestUser;
import com.zx.zjj.kdzqb.ui.UserInfoEditActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableUtilsTest {

    @Test
    public void avatarFromGatewayUrlLoadsIntoCircleImageView() throws Exception {
        LoginItemDao user = TestUser.register();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Width and height differ, so a picture with its sides swapped would fail the checks.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // The Base64 PNG goes in the argument after "" and "0". Every other field is sent empty.
        TestUser.<InfoDao>call(cb -> ServiceProvider.getInstance().setInfo(AppConfig.mobile_type, user.uid, user.token, "", "0",
                Base64.getEncoder().encodeToString(png.toByteArray()), "", "", "", "", "", "", cb));
        AppConfig.info = TestUser.<InfoDao>call(cb -> ServiceProvider.getInstance().getInfo(AppConfig.mobile_type, user.uid,
                user.token, cb)).data.info;
        // A non-empty avatar URL shows that the server stored the upload.
        assertFalse(AppConfig.info.avatar.isEmpty());

        UserInfoEditActivity activity = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        final CircleImageView head = activity.findViewById(R.id.head);
        // The picture loads in the background, so this polls until the drawable is the
        // 7-pixel-wide bitmap.
        TestServers.await(() -> {
            Drawable d = head.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 7;
        });
        assertEquals(5, ((BitmapDrawable) head.getDrawable()).getBitmap().getHeight());
    }
}
