/*
 * Runs a wrapped callback. Variant 0 logs a line first and returns Unit whatever the callback
 * yields, while every other variant defers to an external b helper and returns its result.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import com.moloco.sdk.internal.MolocoLogger

/** Wraps [callback]; [variant] 0 logs the skip button being shown first. */
class ButtonShownCallback(
    @JvmField val variant: Int,
    @JvmField val callback: Function0<Any?>
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                MolocoLogger.info(
                    "AdWebViewRenderer",
                    "Skip button shown callback triggered in MraidAdContainerScreen"
                )
                callback.invoke()
                return Unit
            }
            else -> return com.inmobi.media.d_2.b(callback)
        }
    }
}
