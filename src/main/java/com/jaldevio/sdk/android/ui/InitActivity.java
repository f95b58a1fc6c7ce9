/*
 * Reads the ERTSDK_PID and ERTSDK_UID extras and initialises AdManager with them. It then opens
 * the offer wall with an OffersWallListener bound to this activity. AdManager is always
 * initialised before the wall is shown.
 */
package com.jaldevio.sdk.android.ui;

import android.app.Activity;
import android.os.Bundle;

import com.jaldevio.sdk.android.manager.AdManager;
import com.jaldevio.sdk.android.manager.OffersManager;
import com.jaldevio.sdk.android.util.ErtConstants;

/**
 * 初始化并打开积分墙，积分墙关闭时结束
 */
public class InitActivity extends Activity {
    final String TAG = InitActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pid = getIntent().getStringExtra(ErtConstants.ERTSDK_PID);
        String uid = getIntent().getStringExtra(ErtConstants.ERTSDK_UID);
        AdManager.getInstance(this).init(pid, uid);
        OffersManager.getInstance(this).showOffersWall(new OffersWallListener(this));
    }
}
