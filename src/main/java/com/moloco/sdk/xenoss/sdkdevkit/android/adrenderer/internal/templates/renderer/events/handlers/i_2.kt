/*
 * Encodes text as UTF-8 and, when run as a coroutine block, passes the bytes, fileName and options
 * to writer's a.a.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers

import kotlinx.coroutines.CoroutineScope
import storage.WriteOptions

class i_2(val text: String, val writer: j_2, val fileName: String, val options: WriteOptions) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        writer.a.a(fileName, text.toByteArray(Charsets.UTF_8), options, null)
    }
}
