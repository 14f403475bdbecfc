/*
 * Holds a suspend block and, when invoked with a scope, simply runs that block with it.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope

class DataSuspendCoroutineAlt(
    private val block: suspend (CoroutineScope) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block(scope)
    }
}
