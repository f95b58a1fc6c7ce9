// Stand-in for Umeng social's UMWXHandler (not served here): addToSocialSDK keeps nothing; no WeChat sign-in.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void addToSocialSDK() {
    }
}
