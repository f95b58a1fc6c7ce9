package com.zx.zjj.kdzqb.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ImageView;

import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.ui.MainActivity;
import com.zx.zjj.kdzqb.ui.TestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

    @Test
    public void gridShowsItsSixTiles() {
        MainActivity activity = TestUser.startMain();
        GridView grid = activity.findViewById(R.id.gridview);
        int[] icons = {R.mipmap.ld, R.mipmap.yrt, R.mipmap.ym, R.mipmap.dtn, R.mipmap.waps, R.mipmap.dm};
        assertEquals(icons.length, grid.getChildCount());
        for (int i = 0; i < icons.length; i++) {
            ImageView image = grid.getChildAt(i).findViewById(R.id.image);
            assertEquals(icons[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}
