package cn.pelvomex.tools.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zx.zjj.kdzqb.R;

/**
 * Popup asking for the referrer's account: get_money and get_next_time go to the listener, which
 * reads the typed account through getInput_rcode().
 */
public class AddRcodePopupWindow extends PopupWindow {

    private Activity context;
    private EditText input_rcode;

    public AddRcodePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_add_rcode, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        View view = getContentView();
        input_rcode = (EditText) view.findViewById(R.id.input_rcode);
        view.findViewById(R.id.get_money).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.get_next_time).setOnClickListener(itemsOnClick);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public String getInput_rcode() {
        return input_rcode.getText().toString();
    }

    /**
     * Shows the popup in the middle of the view with the given id in the activity.
     */
    public void showOnView(int rootViewId) {
        showAtLocation((View) context.findViewById(rootViewId), Gravity.CENTER, 0, 0);
    }
}
