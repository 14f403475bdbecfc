package listeners

/**
 * Told when loading a rewarded interstitial for a unit key fails.
 */
interface AdLoadResultCallback {
    fun onAdFailed(message: String)
}
