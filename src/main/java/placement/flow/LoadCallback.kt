package placement.flow

/**
 * Told once how preloading one ad key ended: loaded into the pool, or failed with a message.
 */
interface LoadCallback {
    fun onAdLoaded(adKey: String)

    fun onError(message: String)
}
