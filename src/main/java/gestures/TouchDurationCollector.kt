/*
 * Calls the press callback with touchHandler as its receiver and the down pointer's position as
 * its argument. It suspends until that callback returns.
 */
package gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.b_2

suspend fun touchDurationCollector(
    onPress: suspend b_2.(Offset) -> Unit,
    touchHandler: b_2,
    down: PointerInputChange,
) {
    touchHandler.onPress(down.position)
}
