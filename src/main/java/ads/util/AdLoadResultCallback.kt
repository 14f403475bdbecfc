package ads.util

/**
 * Told once how loading a unit key ended.
 */
interface AdLoadResultCallback {
    fun onSuccess(first: String?)

    fun onError(message: String?)
}
