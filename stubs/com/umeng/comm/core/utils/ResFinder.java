// Stand-in for Umeng community's ResFinder (not served here): looks a string resource up by name
// in the Context handed over by initContext.
package com.umeng.comm.core.utils;

import android.content.Context;

public class ResFinder {
    private static Context context;

    public static void initContext(Context appContext) {
        context = appContext;
    }

    public static String getString(String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
