package com.umeng.comm.ui.d.a;

import android.content.DialogInterface;

class r implements DialogInterface.OnClickListener {
    r(q parent) {
        a = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int buttonIndex) {
        if (a.b) {
            l.access$5200(a.d, a.c);
        } else
            l.access$5400(a.d, a.c.id);
    }

    final q a;
}
