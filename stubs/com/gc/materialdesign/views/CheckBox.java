// Stand-in for MaterialDesign's com.gc.materialdesign.views.CheckBox (not served here):
// a plain check box that toggles on click (android:checked sets its start state).
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCheck() {
        return isChecked();
    }
}
