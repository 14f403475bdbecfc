package adcallback

import placement.flow.NativeAdListener2

/**
 * Hears how one native ad load ended: loaded, refused because its unit is blocked, or finished
 * without an ad.
 */
interface AdLoadCallback {
    fun onLoaded(ad: NativeAdListener2)

    fun onBlocked()

    fun onFinished()
}
