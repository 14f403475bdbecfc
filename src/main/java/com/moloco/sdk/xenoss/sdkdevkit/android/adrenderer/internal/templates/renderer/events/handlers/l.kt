/*
 * Coroutine block that passes value to emit on owner's c and suspends until that call returns.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers

import kotlinx.coroutines.CoroutineScope

class l(val owner: m, val value: k_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.c.emit(value)
    }
}
