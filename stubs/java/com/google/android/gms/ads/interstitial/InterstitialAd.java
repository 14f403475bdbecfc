// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members the app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenPlaceholder;

public class InterstitialAd extends FullScreenPlaceholder {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        load(adUnitId, new InterstitialAd(), callback);
    }

    public void show(Activity activity) {
        showPlaceholder(activity, "Interstitial ad", null);
    }
}
