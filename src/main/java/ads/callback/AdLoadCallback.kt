package ads.callback

import placement.flow.AdLoader2

/**
 * Hears how one load of an [AdLoader2] ended.
 */
interface AdLoadCallback {
    fun onLoaded(ad: AdLoader2)

    fun onError(message: String?)
}
