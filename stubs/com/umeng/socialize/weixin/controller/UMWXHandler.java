// Stand-in for Umeng social's UMWXHandler (not served here): only registers itself; no WeChat sign-in.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.controller.UMServiceFactory;

public class UMWXHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void addToSocialSDK() {
        UMServiceFactory.handlers.add(this);
    }
}
