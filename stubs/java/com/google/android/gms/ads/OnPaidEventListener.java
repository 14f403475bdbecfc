// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members the app calls.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
