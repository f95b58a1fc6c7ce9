// Stand-in for Umeng social's UMServiceFactory (not served here): hands out a UMSocialService
// (no sign-in is done).
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
