package com.zx.zjj.kdzqb.base.impl;

import android.app.Activity;

/**
 * Lifecycle contract for activities: layout, display, listener and header-click setup, plus
 * refresh.
 */
public interface IActivityBase {
    Activity getThis();
    void initLayout();
    void refresh();
    void initDisplay();
    void initListener();
    void setOnHeaderClick();
}
