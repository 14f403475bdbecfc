package ads

/**
 * Told how one ad load ended: [onSuccess] with the loaded ad, or [onError] with why it failed.
 */
interface ResultListener {
    fun onError(error: NullPointerException)

    fun onSuccess(data: Any)
}
