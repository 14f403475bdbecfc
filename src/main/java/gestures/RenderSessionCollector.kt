package gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.b_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import t0.E_2

/**
 * Handles one press gesture after another in the pointer event scope for as long as the calling coroutine is active.
 */
suspend fun renderSessionCollector(
    scope: CoroutineScope,
    pointerScope: PointerInputScope,
    onPress: suspend b_2.(Offset) -> Unit,
    sessionTracker: E_2,
    touchHandler: b_2,
) {
    // Captured before entering the pointer scope, so the loop checks the caller's context.
    val context = currentCoroutineContext()
    pointerScope.awaitPointerEventScope {
        // Each pass handles one press, and a cancelled gesture starts the next pass.
        cancellableRetryLoop(context) {
            renderSessionLauncher(scope, onPress, sessionTracker, touchHandler)
        }
    }
}
