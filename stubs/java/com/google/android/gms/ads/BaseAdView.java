// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members the app calls. A
// banner view: loadAd loads on the main thread after a short delay; a blank unit id fails through
// the AdListener, any other shows a plain placeholder of the ad size, then onAdLoaded and
// onAdImpression.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseAdView extends FrameLayout {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener = new AdListener() {};
    private OnPaidEventListener paidListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
                return;
            }
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.rgb(0x3b, 0x6e, 0xa5));
            float density = getResources().getDisplayMetrics().density;
            addView(label, new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density), Gravity.CENTER));
            label.setOnClickListener(v -> adListener.onAdClicked());
            adListener.onAdLoaded();
            adListener.onAdImpression();
        }, FullScreenPlaceholder.LOAD_DELAY_MILLIS);
    }
}
