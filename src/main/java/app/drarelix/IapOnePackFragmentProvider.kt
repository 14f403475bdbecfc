/*
 * Returns the host activity through requireActivity for kind 0, which throws when the fragment is
 * detached, or the fragment itself for any other kind.
 */
package app.drarelix

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class IapOnePackFragmentProvider(
    val fragment: IapOnePackFragment,
    val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment.requireActivity()
            else -> fragment
        }
    }
}
