/*
 * Supplies the two fragments shown in IntegralActivity's ViewPager: a TaskRewardFragment at
 * position 0 and a TaskRecordFragment at any other position. Each fragment it creates is also
 * stored in a static field of IntegralActivity, where that instance stays reachable.
 */
package com.jaldevio.sdk.android.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jaldevio.sdk.android.fragment.TaskRecordFragment;
import com.jaldevio.sdk.android.fragment.TaskRewardFragment;

/**
 * TAB翻页适配器
 */
final class TabPagerAdapter extends FragmentPagerAdapter {
    final IntegralActivity activity;

    public TabPagerAdapter(IntegralActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Fixed at two pages; getItem treats every position except 0 as the record page.
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        // 任务Fragment
        if (position == 0) {
            TaskRewardFragment rewardFragment = TaskRewardFragment.newInstance();
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position,
            // so the static field is replaced each time a new instance is built.
            IntegralActivity.rewardFragment = rewardFragment;
            return rewardFragment;
        }
        // 记录Fragment
        else {
            TaskRecordFragment taskRecordFragment = TaskRecordFragment.newInstance();
            IntegralActivity.recordFragment = taskRecordFragment;
            return taskRecordFragment;
        }
    }
}
