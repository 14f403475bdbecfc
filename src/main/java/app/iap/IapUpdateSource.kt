/*
 * Returns the fragment's host activity when caseIndex is 0, and the fragment itself for any other
 * index.
 */
package app.iap

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack.IapUpdateFragment

class IapUpdateSource(
    val fragment: IapUpdateFragment,
    val caseIndex: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (caseIndex) {
            // requireActivity throws if the fragment is not attached.
            0 -> fragment.requireActivity()
            else -> fragment
        }
}
