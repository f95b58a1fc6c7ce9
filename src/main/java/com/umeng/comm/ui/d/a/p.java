/*
 * Click listener that, whichever button is pressed, passes its stored manager and Comment to
 * l.access$5200.
 */
package com.umeng.comm.ui.d.a;

import android.content.DialogInterface;

import com.umeng.comm.core.beans.Comment;

class p implements DialogInterface.OnClickListener {
    p(l manager, Comment comment) {
        b = manager;
        a = comment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        l.access$5200(b, a);
    }

    final Comment a;
    final l b;
}
