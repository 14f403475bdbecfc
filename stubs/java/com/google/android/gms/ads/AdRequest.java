// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members the app calls.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        /** Extras for a network's adapter; the stand-in mediates nothing, so they are not read. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
