/*
 * Checks the matching tab when the ViewPager selects a page: page 0 checks the reward tab and page
 * 1 the record tab. Scroll events are ignored. Checking a tab fires TabCheckedListener, which asks
 * for the page that is already current.
 */
package com.jaldevio.sdk.android.ui;

import android.support.v4.view.ViewPager;

/**
 * TAB翻页监听器
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final IntegralActivity activity;

    TabPageChangeListener(IntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            activity.rewardTab.setChecked(true);
        } else if (position == 1) {
            activity.recordTab.setChecked(true);
        }
    }
}
