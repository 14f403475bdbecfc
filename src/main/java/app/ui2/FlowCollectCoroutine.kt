/*
 * Collects the flow in the calling coroutine and hands each element to action, suspending until
 * the flow completes.
 */
package app.ui2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

class FlowCollectCoroutine<T>(
    private val flow: Flow<T>,
    private val action: suspend (T) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { action(it) }
    }
}
