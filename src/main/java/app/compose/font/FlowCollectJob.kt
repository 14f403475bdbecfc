/*
 * Collects source.a, passing each value to a FlowCollectorAdapter over items with case 0.
 */
package app.compose.font

import kotlinx.coroutines.CoroutineScope

class FlowCollectJob(
    val source: z0.f_2,
    val items: T0.s_2,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        source.a.collect(FlowCollectorAdapter(items, 0))
    }
}
