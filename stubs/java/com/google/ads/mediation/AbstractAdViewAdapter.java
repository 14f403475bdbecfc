// Stand-in for the Google Mobile Ads SDK's mediation API, not the real SDK: only the members the
// app calls.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
