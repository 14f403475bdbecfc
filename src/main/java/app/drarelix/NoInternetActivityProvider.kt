package app.drarelix

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackNoInternetFragment

/**
 * Supplies the host activity (0) or the fragment itself.
 */
class NoInternetActivityProvider(
    val fragment: IapOnePackNoInternetFragment,
    val type: Int,
) : Function0<Any> {
    /**
     * requireActivity throws if the fragment is not attached to an activity when the provider is
     * invoked.
     */
    override fun invoke(): Any = when (type) {
        0 -> fragment.requireActivity()
        else -> fragment
    }
}
