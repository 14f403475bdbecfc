// Stand-in for the Facebook Audience Network SDK, not the real SDK: only the members the app calls.
// The stand-in's ads need no start-up, so initialize has nothing to do.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
