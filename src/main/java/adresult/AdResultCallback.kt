package adresult

/**
 * Told once how loading an ad pool ended: null when it loaded, else the error message.
 */
fun interface AdResultCallback {
    fun onResult(error: String?)
}
