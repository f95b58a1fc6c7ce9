// Stand-in for the 大头鸟 offer-wall SDK (not served here; the app never names its type): shows a
// plain dialog naming the wall instead of the real offer wall. MainActivity creates it with its Context.
package offerwall;

import android.app.AlertDialog;
import android.content.Context;

public class DaTouNiaoWall {
    private final Context context;

    public DaTouNiaoWall(Context context) {
        this.context = context;
    }

    public void ShowAdsOffers() {
        new AlertDialog.Builder(context).setTitle("大头鸟积分墙").setPositiveButton("关闭", null).show();
    }
}
