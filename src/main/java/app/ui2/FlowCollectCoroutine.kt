package app.ui2

import app.flow.Flow
import app.flow.FlowUtils
import kotlinx.coroutines.CoroutineScope

class FlowCollectCoroutine<T>(
    private val flow: Flow<T>,
    private val action: suspend (T) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; only flow and action are used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        FlowUtils.collect(flow, action)
    }
}
