package com.veltelix.ads.ads.utility

/**
 * EventBus event posted when an interstitial closes, so a full-screen native screen waiting on it
 * can go on.
 */
class OnInterstitialAdDismiss
