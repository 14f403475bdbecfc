/*
 * Coroutine block that passes false to emit on owner's c and suspends until that call returns.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers

import kotlinx.coroutines.CoroutineScope

class o_2(val owner: m) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.c.emit(false)
    }
}
