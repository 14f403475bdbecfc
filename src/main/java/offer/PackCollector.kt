package offer

import app.dispatch4.OfferingUiCallback
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.limitedoffer.IapLimitedOfferFragment
import kotlin.coroutines.Continuation

/**
 * Shows each pack the offer selects at the store's prices: once offerings have loaded, the
 * paywall's title, price and description are written again for the new pack.
 */
class PackCollector(
    val fragment: IapLimitedOfferFragment,
    completion: Continuation<Any?>? = null,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(pack: Any?) {
        val offerings = fragment.offerViewModel.offerings.value
        if (!offerings.isNullOrEmpty()) {
            OfferingUiCallback(fragment, 20).invoke(offerings)
        }
    }
}
