package offer

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.limitedoffer.IapLimitedOfferFragment

/**
 * Supplies the owner whose store holds a view model of the limited-offer paywall: the host
 * activity (0) or the fragment itself.
 */
class StoreOwnerProducer(
    val fragment: IapLimitedOfferFragment,
    val type: Int,
) : Function0<Any> {
    /** requireActivity throws if the fragment is not attached when the owner is asked for. */
    override fun invoke(): Any = when (type) {
        0 -> fragment.requireActivity()
        else -> fragment
    }
}
