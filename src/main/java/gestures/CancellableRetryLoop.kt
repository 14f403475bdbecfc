package gestures

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlin.coroutines.CoroutineContext
import pointer.awaitAllPointersUp

/**
 * Repeats [block] while [context] is active, waiting for all pointers to be up after each run.
 * A cancellation is swallowed while [context] is still active and rethrown once it is not.
 */
suspend fun AwaitPointerEventScope.cancellableRetryLoop(
    context: CoroutineContext,
    block: suspend AwaitPointerEventScope.() -> Unit,
) {
    while (context.isActive) {
        try {
            block()
            // Waiting here keeps the next run from starting while a pointer from this gesture is
            // still down.
            awaitAllPointersUp()
        } catch (e: CancellationException) {
            // A still-active context means the caller was not cancelled, so the loop waits for
            // pointers up and runs again.
            if (context.isActive) {
                awaitAllPointersUp()
            } else {
                throw e
            }
        }
    }
}
