/*
 * Adapts a suspend block to a scope-taking function by invoking it with the given scope.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope

class SuspendInvokeCoroutine(
    private val action: suspend (CoroutineScope) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action(scope)
    }
}
