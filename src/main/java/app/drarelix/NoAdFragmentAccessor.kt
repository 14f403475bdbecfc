package app.drarelix

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackNoAdFragment

/**
 * Supplies the host activity (0), the fragment's arguments (1) or the fragment itself.
 */
class NoAdFragmentAccessor(
    val fragment: IapOnePackNoAdFragment,
    val type: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (type) {
        0 -> fragment.requireActivity()
        // Type 1 never yields null. A fragment created without an arguments bundle throws here
        // instead.
        1 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        else -> fragment
    }
}
