/*
 * Wraps android.util.Log with a runtime switch. Verbose, debug, info and format calls reach the
 * system log only while DEBUG is true and otherwise return 0. Warn, error, println and isLoggable
 * always pass straight through. DEBUG starts true and is changed with setSwitch.
 */
package com.jaldevio.sdk.android.util;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * log 统一入口
 * 
 * 提供了format方法来格式化日志内容
 * 
 */
public class Log {

    /**
     * An AtomicBoolean, so a change made by setSwitch on one thread is seen by logging calls on
     * any other.
     */
    public static final AtomicBoolean DEBUG = new AtomicBoolean(true);

    private Log() {

    }

    public static int v(String tag, String msg) {
        return DEBUG.get() ? android.util.Log.v(tag, msg) : 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return DEBUG.get() ? android.util.Log.v(tag, msg, tr) : 0;
    }

    public static int d(String tag, String msg) {
        return DEBUG.get() ? android.util.Log.d(tag, msg) : 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return DEBUG.get() ? android.util.Log.d(tag, msg, tr) : 0;
    }

    public static int i(String tag, String msg) {
        return DEBUG.get() ? android.util.Log.i(tag, msg) : 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return DEBUG.get() ? android.util.Log.i(tag, msg, tr) : 0;
    }

    public static int w(String tag, String msg) {
        return android.util.Log.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return android.util.Log.w(tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return android.util.Log.e(tag, msg, tr);
    }

    public static boolean isLoggable(String tag, int level) {
        return android.util.Log.isLoggable(tag, level);
    }

    public static int println(int priority, String tag, String msg) {
        return android.util.Log.println(priority, tag, msg);
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    public static void setSwitch(boolean debug) {
        DEBUG.set(debug);
    }

    public static String getTag(Class<?> cls) {
        // Returns the simple class name, e.g. "Log" for this class, for use as a tag.
        return cls.getSimpleName();
    }

    public static int format(String tag, String format, Object... args) {
        // String.format runs only while DEBUG is on, so disabled calls skip the formatting; a
        // mismatch between format and arguments throws from String.format.
        return DEBUG.get() ? android.util.Log.i(tag, String.format(format, args)) : 0;
    }
}
