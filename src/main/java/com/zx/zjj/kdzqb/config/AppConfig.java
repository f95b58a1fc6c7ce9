/*
 * Process-wide mutable static state that screens read directly, such as the user records and the
 * coin balance shown by ChangeFragment.
 */
package com.zx.zjj.kdzqb.config;

import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;

public class AppConfig {
    /**
     * Profile record that ChangeFragment dereferences on payout taps, so it must be set first.
     */
    public static LoginItemDao info;
    public static LoginItemDao user;
    public static int mobile_type = 0;
    public static long coin = 0;
    public static int sign = 1;
    public static String ertPid = "YOUR_PID";
    public static String serverUrl = "http://127.0.0.1:8090";
}
