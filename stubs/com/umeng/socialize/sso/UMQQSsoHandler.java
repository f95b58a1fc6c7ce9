// Stand-in for Umeng social's UMQQSsoHandler (not served here): only registers itself; no QQ sign-in.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;

public class UMQQSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
        UMServiceFactory.handlers.add(this);
    }
}
