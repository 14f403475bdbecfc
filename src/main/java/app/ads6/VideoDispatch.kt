/*
 * Helpers that run a delayed or immediate call on the main dispatcher. Each one launches in a
 * fresh scope not tied to any lifecycle.
 */
package app.ads6

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun launchDelayed(delayMillis: Long, call: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        delayedCall(delayMillis, call)
    }
}

internal fun launchAsync(call: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        asyncCall(call)
    }
}
