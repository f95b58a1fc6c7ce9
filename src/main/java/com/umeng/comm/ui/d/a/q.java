/*
 * Dismisses a dialog, then calls l.access$5300 with the comment, a message chosen by the flag, and
 * an r callback that reads this object's fields.
 */
package com.umeng.comm.ui.d.a;

import android.app.Dialog;
import android.view.View;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.utils.ResFinder;

class q implements View.OnClickListener {
    q(l manager, Dialog dialog, boolean deleteCommentBtnChecked, Comment comment) {
        d = manager;
        a = dialog;
        b = deleteCommentBtnChecked;
        c = comment;
    }

    @Override
    public void onClick(View view) {
        a.dismiss();
        // A true flag selects the delete-comment text; false selects the spam-confirmation text.
        String message = b ? ResFinder.getString("umeng_comm_delete_comment")
                : ResFinder.getString("umeng_comm_confirm_spam");

        l.access$5300(d, c, message, new r(this));

    }

    /**
     * These fields are not private because r reads b, c and d when the user confirms.
     */
    final Dialog a;
    final Comment c;
    final l d;
    final boolean b;

}
