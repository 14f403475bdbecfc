// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members the app calls.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String adSourceName;

    public AdapterResponseInfo(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    /** The stand-in names each ad source by one string, so its id is its name. */
    public String getAdSourceId() {
        return adSourceName;
    }
}
