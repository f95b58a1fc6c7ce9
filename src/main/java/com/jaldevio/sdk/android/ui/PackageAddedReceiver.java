/*
 * Handles package-installed broadcasts for IntegralActivity. For each newly installed package it
 * opens the app's launcher screen when one exists. It then asks PointsManager for the task reward
 * tied to that package name.
 */
package com.jaldevio.sdk.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jaldevio.sdk.android.manager.PointsManager;

/**
 * 安装成功广播接收器
 */
final class PackageAddedReceiver extends BroadcastReceiver {
    final IntegralActivity activity;

    PackageAddedReceiver(IntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Only the PACKAGE_ADDED action is handled; any other action delivered here passes through
        // with no effect.
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            String packageName = intent.getData().getSchemeSpecificPart();
            Log.i(activity.TAG, ">>> 安装成功 <<<" + packageName);
            if (!TextUtils.isEmpty(packageName)) {
                Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                // 没有启动界面的应用无法打开
                if (mIntent != null) {
                    // The NEW_TASK flag lets startActivity proceed from a broadcast context that
                    // may not be an activity.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }

                // The reward request runs whether or not the installed app could be opened.
                PointsManager.getInstance(activity.mContext).getRewardFormTask(packageName);
            } else {
                Log.e(activity.TAG, "未能安装程序的包名");
            }
        }
    }
}
