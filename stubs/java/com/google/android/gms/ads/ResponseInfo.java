// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members the app calls. The
// stand-in mediates nothing, so no adapter answered a load.
package com.google.android.gms.ads;

public class ResponseInfo {
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }
}
