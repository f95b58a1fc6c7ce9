// Stand-in for the 有米 (Youmi) SDK's Interface_ActivityListener (not served here): told when the offer wall closes.
package net.youmi.android.listener;

import android.content.Context;

public interface Interface_ActivityListener {
    void onActivityDestroy(Context context);
}
