// Stand-in for the 有米 (Youmi) SDK's PointsReceiver (not served here): hands the broadcasts
// net.youmi.android.offers.EARN_POINTS / VIEW_POINTS on to the subclass.
package net.youmi.android.offers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PointsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("net.youmi.android.offers.EARN_POINTS".equals(intent.getAction())) {
            onEarnPoints(context, new EarnPointsOrderList());
        } else if ("net.youmi.android.offers.VIEW_POINTS".equals(intent.getAction())) {
            onViewPoints(context);
        }
    }

    protected abstract void onEarnPoints(Context context, EarnPointsOrderList earnPointsOrderList);

    protected abstract void onViewPoints(Context context);
}
