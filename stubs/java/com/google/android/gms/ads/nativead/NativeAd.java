// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members the app calls. A
// loaded native ad and its images.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import java.util.List;

public class NativeAd {
    private final List<Image> images;

    public NativeAd(List<Image> images) {
        this.images = images;
    }

    public List<Image> getImages() {
        return images;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
