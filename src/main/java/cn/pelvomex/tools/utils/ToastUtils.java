/*
 * Shows a toast with the given text and duration right away, in one call.
 */
package cn.pelvomex.tools.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
