// Stand-in for the Mintegral SDK, not the real SDK: only the callbacks the app's listener hears.
package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBridgeIds;

public interface NewInterstitialListener {
    void onResourceLoadSuccess(MBridgeIds ids);

    void onResourceLoadFail(MBridgeIds ids, String errorMsg);

    void onAdShow(MBridgeIds ids);

    void onAdClose(MBridgeIds ids);

    void onShowFail(MBridgeIds ids, String errorMsg);
}
