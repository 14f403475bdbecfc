package com.bumptech.glide

/**
 * Whether the loading screen that an interstitial waits behind (started with request code 1001)
 * is up, so the ad's end closes it once.
 */
object ConfigHelper {
    @JvmField
    var isLoadingShown = false
}
