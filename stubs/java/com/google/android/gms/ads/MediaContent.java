// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members the app calls. A
// native ad's main media; the stand-in's is one plain image.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();
}
