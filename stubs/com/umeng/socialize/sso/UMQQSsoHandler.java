// Stand-in for Umeng social's UMQQSsoHandler (not served here): addToSocialSDK keeps nothing; no QQ sign-in.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
    }
}
