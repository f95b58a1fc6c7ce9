// Stand-in for the 多盟 offer-wall SDK (not served here; the app never names its type): shows a
// plain dialog naming the wall instead of the real offer wall.
package offerwall;

import android.app.AlertDialog;
import android.content.Context;

public class DuoMengWall {

    public void show(Context context) {
        new AlertDialog.Builder(context).setTitle("多盟积分墙").setPositiveButton("关闭", null).show();
    }
}
