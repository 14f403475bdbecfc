package app.ui2

/**
 * End action of an animation: runs [onEnd] when there is one.
 */
class EndActionRunnable(val onEnd: (() -> Unit)?, val mode: Int) : Runnable {
    override fun run() {
        onEnd?.invoke()
    }
}
