// Stand-in for the 万普 (Waps) SDK's AppListener (not served here): told when the offer wall closes.
package com.kdzqb.mnwl;

public interface AppListener {
    void onOffersClose();
}
