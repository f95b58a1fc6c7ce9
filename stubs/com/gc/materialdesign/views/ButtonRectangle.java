// Stand-in for MaterialDesign's com.gc.materialdesign.views.ButtonRectangle (not served here):
// a plain clickable button.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonRectangle extends Button {

    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
