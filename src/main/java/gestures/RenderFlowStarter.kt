/*
 * Suspends until every pointer is lifted, then returns with no further work.
 */
package gestures

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import pointer.awaitAllPointersUp

suspend fun AwaitPointerEventScope.startRenderFlow() {
    awaitAllPointersUp()
}
