/*
 * Suspending callback that, after a jittered wait, drops one config item from a shared list and
 * asks the InterstitialAdManager to load from what remains.
 */
package ads.interstitial

import ads.config.AdConfigItem
import android.app.Activity
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import placement.flow.LoadCallback

/**
 * Coroutine: waits a random delay, removes the item and loads the remaining
 * units for the activity.
 */
    class DelayedActivityCoroutine(
        private val baseDelay: Int,
        private val items: ArrayList<AdConfigItem>,
        private val item: AdConfigItem,
        private val helper: InterstitialAdManager,
        private val activity: Activity,
        private val placement: String,
        private val callback: LoadCallback,
        private val tag: String
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Waits baseDelay plus 0 to 499 ms, because the upper bound of nextInt is exclusive; a
            // baseDelay of 1000 gives a wait of 1000 to 1499 ms.
            delay(
                (Random.nextInt(0, 500) + baseDelay).toLong()
            )
            items.remove(item)
            helper.loadAdsByUnitKey(activity, placement, items, callback, tag)
            return Unit
        }
    }
