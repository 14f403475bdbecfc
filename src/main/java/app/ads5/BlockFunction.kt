package app.ads5

/**
 * The block a placement callback is started with ([app.ads4.AdLoadCallback.startOnce]); the
 * callback itself does not run it.
 */
fun interface BlockFunction {
    fun run()
}
