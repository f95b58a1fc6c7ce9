/*
 * Gives SDK screens a shared ErtSdkUtil and a SharedpreferenceUtils. Both are set in onCreate
 * after the superclass call, so subclasses may use them only after calling super.onCreate.
 */
package com.jaldevio.sdk.android.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jaldevio.sdk.android.tools.SharedpreferenceUtils;
import com.jaldevio.sdk.android.util.ErtSdkUtil;

/**
 * SDK界面基类
 */
public class BaseActivity extends FragmentActivity {
    public ErtSdkUtil ertSdkUtil;// SDK工具对象
    public SharedpreferenceUtils preference;// 本地存储对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ertSdkUtil = ErtSdkUtil.getInstance(this);
        preference = new SharedpreferenceUtils(this);
    }
}
