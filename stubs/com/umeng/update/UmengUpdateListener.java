// Stand-in for Umeng update's UmengUpdateListener (not served here): gets 0 (update) or 1 (none).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
