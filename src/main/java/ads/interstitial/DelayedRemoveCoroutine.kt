/*
 * Suspending callback that waits a jittered delay, removes one config item, then reloads native
 * ads through the MultiTypeHolder with the shortened list.
 */
package ads.interstitial

import ads.config.AdConfigItem
import android.content.Context
import app.ads.MultiTypeHolder
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import util.pool.AdInstance

/**
 * Coroutine: waits a random delay, removes the item and loads the native ad again
 * with the remaining items.
 */
    class DelayedRemoveCoroutine(
        private val baseDelay: Int,
        private val items: ArrayList<AdConfigItem>,
        private val item: AdConfigItem,
        private val manager: MultiTypeHolder,
        private val context: Context,
        private val placement: String,
        private val callback: AdInstance,
        private val tag: String
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            delay(
                (Random.nextInt(0, 500) + baseDelay).toLong()
            )
            // The list is modified in place, so anyone sharing it sees the removal; if the item is
            // absent, the list is unchanged and the reload still runs.
            items.remove(item)
            manager.loadNativeInternal(context, placement, items, callback, -1, tag)
            return Unit
        }
    }
