/*
 * Collects a flow only while the fragment's lifecycle is at least STARTED.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

class LifecycleCollectCoroutine<T>(
    private val fragment: Fragment,
    private val flow: Flow<T>,
    private val action: suspend (T) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection is cancelled when the state drops below STARTED and restarted from the start
        // on each return to it.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, FlowCollectCoroutine(flow, action))
    }
}
