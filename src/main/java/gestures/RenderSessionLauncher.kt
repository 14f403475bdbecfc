/*
 * Handles one press gesture by starting the touch handler loop, then taking the first down and
 * waiting for an up or a cancellation. The coroutines it launches run in scope while this function
 * keeps waiting.
 */
package gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.b_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import t0.E_2
import x0.s_2

suspend fun AwaitPointerEventScope.renderSessionLauncher(
    scope: CoroutineScope,
    onPress: suspend b_2.(Offset) -> Unit,
    sessionTracker: E_2,
    touchHandler: b_2,
) {
    scope.launch { touchHandlerLoop(touchHandler) }
    // Passing true means a down that another handler has already consumed is not accepted.
    val down = awaitFirstDown(true, PointerEventPass.Main)
    down.consume()
    // This is an identity check, so only the NoPressGesture instance itself skips launching the
    // press callback.
    if (onPress !== NoPressGesture) {
        scope.launch { touchDurationCollector(onPress, touchHandler, down) }
    }
    val up = waitForUpOrCancellation(PointerEventPass.Main)
    if (up == null) {
        // A null result means the gesture was cancelled, so the fallback runs instead of the start
        // path.
        scope.launch { renderSessionFallback(touchHandler) }
    } else {
        up.consume()
        scope.launch { renderSessionStart(touchHandler) }
        // Run the tap callback only when the node is enabled
        val node = sessionTracker.f as s_2
        if (node.t) {
            node.u.invoke()
        }
    }
}
