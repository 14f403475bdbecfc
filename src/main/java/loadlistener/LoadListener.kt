package loadlistener

import app.ads4.RewardedInterstitialLoader
import listeners.AdLoadResultCallback
import loadcallback.LoadResultCallback

/**
 * One rewarded interstitial load of [loader] for [unitKey]: a failure frees the key for a later
 * load and goes on to [result]. [kind] tags the caller.
 */
class LoadListener(
    val loader: RewardedInterstitialLoader,
    val unitKey: String,
    val result: LoadResultCallback,
    val kind: Int,
) : AdLoadResultCallback {
    override fun onAdFailed(message: String) {
        loader.loadingKeys.remove(unitKey)
        result.onFailed(message)
    }
}
