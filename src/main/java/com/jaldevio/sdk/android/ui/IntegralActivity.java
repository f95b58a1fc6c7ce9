/*
 * Hosts the offer wall: a title bar with a back button, two radio tabs, and a ViewPager with a tab
 * listener and a page listener attached. It exposes the two fragments through static fields that
 * loaders use to deliver results. It listens for package installs while alive, and on destroy
 * tells OffersManager's listener that the wall closed.
 */
package com.jaldevio.sdk.android.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldevio.sdk.android.fragment.TaskRecordFragment;
import com.jaldevio.sdk.android.fragment.TaskRewardFragment;
import com.jaldevio.sdk.android.manager.OffersManager;
import com.jaldevio.sdk.android.tools.MResource;

/**
 * 积分墙界面
 */
public class IntegralActivity extends BaseActivity {
    final String TAG = IntegralActivity.class.getSimpleName();

    /**
     * Static so loaders can reach the fragments without holding a reference. They must be set
     * before a loader delivers, or the delivery throws NullPointerException.
     */
    public static TaskRewardFragment rewardFragment;// 任务Fragment
    public static TaskRecordFragment recordFragment;// 记录Fragment

    Context mContext;// 上下文对象
    ViewPager viewPager;// 翻页控件
    RadioButton rewardTab, recordTab;// 任务/记录TAB
    private PackageAddedReceiver packageAddedReceiver;// 安装成功广播接收器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which follows, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        // 对应 sdk_integral
        setContentView(MResource.getIdByName(mContext, "layout", "sdk_integral"));
        // Relies on BaseActivity.onCreate having set ertSdkUtil in the super call above.
        ertSdkUtil.addActivity(this);

        // 返回按钮
        findViewById(MResource.getIdByName(mContext, "id", "icon_back")).setOnClickListener(new BackClickListener(this));
        // 加载标题
        ((TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_title"))).setText(MResource.getIdByName(mContext, "string", "sdk_integral_title"));
        // TAB
        rewardTab = (RadioButton) findViewById(MResource.getIdByName(mContext, "id", "tab_reward"));
        recordTab = (RadioButton) findViewById(MResource.getIdByName(mContext, "id", "tab_record"));
        ((RadioGroup) findViewById(MResource.getIdByName(mContext, "id", "rg_tab"))).setOnCheckedChangeListener(new TabCheckedListener(this));
        // 翻页
        viewPager = (ViewPager) findViewById(MResource.getIdByName(mContext, "id", "viewpager"));
        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

        // 监听应用安装
        packageAddedReceiver = new PackageAddedReceiver(this);
        IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        // Install broadcasts carry a package data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageAddedReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate.
        unregisterReceiver(packageAddedReceiver);
        // 通知积分墙已关闭
        OffersManager offersManager = OffersManager.getInstance(mContext);
        // The listener is optional. With none set, closing the wall notifies nobody.
        if (offersManager.activityListence != null) {
            offersManager.activityListence.onActivityDestroy(mContext);
        }
        super.onDestroy();
    }
}
