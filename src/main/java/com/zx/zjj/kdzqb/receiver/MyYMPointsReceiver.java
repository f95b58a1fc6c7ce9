/*
 * Receives the points SDK's callbacks: viewing points does nothing, and each points-earned notice
 * shows a short "获得积分" toast without reading the order list it is given.
 */
package com.zx.zjj.kdzqb.receiver;

import android.content.Context;
import android.widget.Toast;

import cn.pelvomex.tools.utils.ToastUtils;

import net.youmi.android.offers.EarnPointsOrderList;
import net.youmi.android.offers.PointsReceiver;

public class MyYMPointsReceiver extends PointsReceiver{
    public MyYMPointsReceiver() {
    }

    @Override
    protected void onViewPoints(Context context) {

    }

    @Override
    protected void onEarnPoints(Context context, EarnPointsOrderList earnPointsOrderList) {
        ToastUtils.show(context, "获得积分", Toast.LENGTH_SHORT);
    }
}
