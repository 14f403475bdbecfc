package listeners

/**
 * Told when the close control of a native ad is pressed.
 */
fun interface OnClickButtonCloseListener {
    fun onClose()
}
