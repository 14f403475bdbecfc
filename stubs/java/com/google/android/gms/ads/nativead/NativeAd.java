// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members the app calls. A
// loaded native ad, its assets and images. The stand-in's loaded ad (see AdLoader) has a plain
// headline, body and call to action, a solid icon and main image, and no price, store, advertiser
// or rating; once shown in a NativeAdView it reports its impression, and a tap reports a click.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final List<Image> images;
    private AdListener adListener;
    private String headline;
    private String body;
    private String callToAction;
    private Image icon;
    private MediaContent mediaContent;
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionRecorded;

    public NativeAd(List<Image> images) {
        this.images = images;
    }

    /** The stand-in's loaded ad; [adListener] hears its impression and clicks. */
    public NativeAd(AdListener adListener) {
        this(Collections.singletonList(new PlainImage(Color.LTGRAY)));
        this.adListener = adListener;
        headline = "Ad";
        body = "A stand-in native ad";
        callToAction = "Open";
        icon = new PlainImage(Color.rgb(66, 133, 244));
        mediaContent = () -> images.get(0).getDrawable();
    }

    public List<Image> getImages() {
        return images;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /** Called by NativeAdView once the ad is on screen: the first time, its impression. */
    void recordImpression() {
        if (impressionRecorded) return;
        impressionRecorded = true;
        if (adListener != null) adListener.onAdImpression();
    }

    void performClick() {
        if (adListener != null) adListener.onAdClicked();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** One solid colour. */
    static final class PlainImage extends Image {
        private final int color;

        PlainImage(int color) {
            this.color = color;
        }

        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(color);
        }
    }
}
