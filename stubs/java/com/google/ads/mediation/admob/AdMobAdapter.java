// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members the app calls. The
// class that network extras of an AdMob request are filed under.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
