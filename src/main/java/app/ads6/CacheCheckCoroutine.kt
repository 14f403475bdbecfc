/*
 * Polls the cached file every 1.5 seconds until it is complete or has grown past threshold, then
 * calls onBufferReady.
 */
package app.ads6

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CacheCheckHolder.check() {
    kotlinx.coroutines.delay(1500)
    val p = fileWrapper.value as AdResult?
    val sz = p?.file?.length() ?: 0L
    if (sz == expectedLength) onBufferReady()
    else {
        // Share of the expected length written since polling began; e.g. expected 1000, initial
        // 200, size 500 gives 0.3.
        val p = (sz - initialLength).toFloat() / expectedLength
        if (p > threshold) onBufferReady()
        else checkJob = CoroutineScope(scopeContext).launch {
            check()
        }
    }
}
