// Stand-in for the 万普 (Waps) SDK's AppConnect (not served here): shows a plain dialog naming the
// wall and the uid instead of the real offer wall; closing it calls the close listener set last.
package com.kdzqb.mnwl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AppConnect {
    private static final AppConnect instance = new AppConnect();
    private AppListener closeListener;

    public static AppConnect getInstance(Context context) {
        return instance;
    }

    public void showOffers(Context context, String uid) {
        new AlertDialog.Builder(context).setTitle("万普积分墙").setMessage("uid: " + uid)
                .setPositiveButton("关闭", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (closeListener != null) {
                            closeListener.onOffersClose();
                        }
                    }
                }).show();
    }

    public void setOffersCloseListener(AppListener listener) {
        closeListener = listener;
    }
}
