/*
 * Maps IntegralActivity's two tab radio buttons to ViewPager pages: the reward tab goes to page 0
 * and the record tab to page 1. TabPageChangeListener does the reverse, so the tab and the page
 * stay in step.
 */
package com.jaldevio.sdk.android.ui;

import android.widget.RadioGroup;

import com.jaldevio.sdk.android.tools.MResource;

/**
 * TAB切换监听器
 */
final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final IntegralActivity activity;

    TabCheckedListener(IntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // 任务
        if (checkedId == MResource.getIdByName(activity.mContext, "id", "tab_reward")) {
            activity.viewPager.setCurrentItem(0);
        }
        // 记录
        else if (checkedId == MResource.getIdByName(activity.mContext, "id", "tab_record")) {
            activity.viewPager.setCurrentItem(1);
        }
    }
}
