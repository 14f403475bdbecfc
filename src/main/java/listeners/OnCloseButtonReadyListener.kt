package listeners

/**
 * Told the size in pixels that a native ad's close control ends up with.
 */
fun interface OnCloseButtonReadyListener {
    fun onCloseButtonReady(width: Int, height: Int)
}
