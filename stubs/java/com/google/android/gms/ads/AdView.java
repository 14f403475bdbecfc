// Stand-in for the Google Mobile Ads SDK, not the real SDK: the banner view; see BaseAdView.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
