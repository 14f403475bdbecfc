/*
 * Delegates entirely to the handler's b() call and adds no logic of its own.
 */
package gestures

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.b_2

suspend fun touchHandlerLoop(touchHandler: b_2) {
    touchHandler.b()
}
