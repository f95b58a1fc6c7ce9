// Stand-in for Umeng social's UMServiceFactory (not served here): hands out a UMSocialService and
// keeps the platform handlers added with addToSocialSDK (no sign-in is done).
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.List;

public class UMServiceFactory {
    public static final List<Object> handlers = new ArrayList<Object>();

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
