package cn.pelvomex.tools.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zx.zjj.kdzqb.R;

/**
 * Bottom popup to take a photo (btn_take_camare) or pick one from the gallery (btn_pick_photo); both buttons go to the listener;
 * a touch outside closes it.
 */
public class PicturePopupWindow extends PopupWindow {

    private Activity context;

    public PicturePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_picture, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        View view = getContentView();
        view.findViewById(R.id.btn_take_camare).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * Shows the popup at the bottom of the view with the given id in the activity.
     */
    public void showOnView(int rootViewId) {
        showAtLocation((View) context.findViewById(rootViewId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
