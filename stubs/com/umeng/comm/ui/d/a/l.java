// Stand-in for Umeng community's comment list handler l (not served here) behind p, q and r:
// holds the comments shown, deletes them, asks for confirmation and keeps the ids reported as spam
// (no community server).
package com.umeng.comm.ui.d.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.utils.ResFinder;

import java.util.ArrayList;
import java.util.List;

class l {
    final Context context;
    final List<Comment> comments;
    final List<String> spamIds = new ArrayList<String>();

    l(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
        ResFinder.initContext(context);
    }

    static void access$5200(l manager, Comment comment) {
        manager.comments.remove(comment);
    }

    static void access$5300(l manager, Comment comment, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(manager.context).setMessage(message)
                .setPositiveButton("确定", listener).setNegativeButton("取消", null).show();
    }

    static void access$5400(l manager, String commentId) {
        manager.spamIds.add(commentId);
    }
}
