// Stand-in for the 有米 (Youmi) SDK's OffersManager (not served here): shows a plain dialog naming
// the wall instead of the real offer wall; closing it calls the caller's listener.
package net.youmi.android.offers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.youmi.android.listener.Interface_ActivityListener;

public class OffersManager {
    private final Context context;

    private OffersManager(Context context) {
        this.context = context;
    }

    public static OffersManager getInstance(Context context) {
        return new OffersManager(context);
    }

    public void showOffersWall(final Interface_ActivityListener listener) {
        new AlertDialog.Builder(context).setTitle("有米积分墙").setPositiveButton("关闭", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onActivityDestroy(context);
                    }
                }).show();
    }
}
