package coroutines

import markers.Marker

import java.util.concurrent.CancellationException

object CoroutineExceptions {

    /**
     * Each marker is a separate instance, although all are built from the same argument.
     */
    @JvmField
    val lazyInitializer = Marker(0)

    @JvmField
    val uninitializedMarker = Marker(0)

    @JvmField
    val resultPending = Marker(0)

    @JvmField
    val resultCancelled = Marker(0)

    @JvmField
    val resultStarted = Marker(0)

    // Follows the cause chain past cancellation exceptions; yields the receiver when the chain ends
    // or a cancellation exception is its own cause.
    @JvmStatic
    fun Throwable.unwrapCancellation(): Throwable {
        var current: Throwable? = this
        while (current is CancellationException) {
            // Stops a cancellation that is its own cause, which would otherwise loop forever.
            if (current == current.cause) {
                return this
            }
            current = current.cause
        }
        return current ?: this
    }
}
