/*
 * Each click inverts the shared ExpandableTextView's trim flag, then calls its setText and
 * requests focus from touch on that view.
 */
package com.jaldevio.sdk.android.wight;

import android.view.View;

final class ExpandToggleListener implements android.view.View.OnClickListener
{

    ExpandToggleListener(ExpandableTextView textView)
    {
        this.textView = textView;
    }

    public final void onClick(View view)
    {
    	textView.trim = !textView.trim;
    	textView.setText();
        textView.requestFocusFromTouch();
    }

    final ExpandableTextView textView;
}
