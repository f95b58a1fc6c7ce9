// Stand-in for Umeng social's UMSocialService (not served here): no sign-in service; the app only holds it.
package com.umeng.socialize.controller;

public class UMSocialService {
}
