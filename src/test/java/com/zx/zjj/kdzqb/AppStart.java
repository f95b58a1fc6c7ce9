/*
 * Resolves the launcher activity from the manifest at run time instead of naming a class, builds
 * it with Robolectric after starting the servers, then walks the visible view tree printing texts
 * and hints.
 */
package com.zx.zjj.kdzqb;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the host's part only. Starts both stand-in servers, launches the
 * activity that the manifest names for MAIN/LAUNCHER and prints the texts its screen shows. Its name
 * keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestServers.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch so the activity may read phone state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Only this package's activities are searched; get(0) takes the first match and throws if
        // none is declared.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Makes the intent explicit so the built activity receives the same launch intent a
        // launcher would send.
        launch.setClassName(app, info.activityInfo.name);
        // Class.forName turns the resolved name into a class; asSubclass fails at once if it is
        // not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + info.activityInfo.name);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint; a hint is bracketed to tell it apart, and an empty view with no
            // hint prints nothing.
            if (text.length() > 0) {
                System.out.println(text);
            } else if (hint != null) {
                System.out.println("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so lines come out in view-tree order.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
