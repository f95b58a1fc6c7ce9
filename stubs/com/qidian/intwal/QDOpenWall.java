// Stand-in for the 麒点 offer-wall SDK's QDOpenWall (not served here): shows a plain dialog naming
// the wall and the uid instead of the real offer wall. MainActivity hands it its Context via init.
package com.qidian.intwal;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class QDOpenWall {
    private static final QDOpenWall instance = new QDOpenWall();
    private Context context;

    public static QDOpenWall getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void show(String uid) {
        if (QDTestLog.enabled) {
            Log.d("QDOpenWall", "show " + uid);
        }
        new AlertDialog.Builder(context).setTitle("麒点积分墙").setMessage("uid: " + uid)
                .setPositiveButton("关闭", null).show();
    }
}
