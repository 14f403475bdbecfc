/*
 * Predicate over WeakReference entries: true when the referent is cleared or is the very same
 * object as target, compared with === rather than equals.
 */
package app.velnoren

import app.ads6.AdOwner
import java.lang.ref.WeakReference

class RefTargetFilter(
    private val target: AdOwner,
    private val variant: Int,
) : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean = when (variant) {
        0 -> (p1 as WeakReference<*>).get() == null || (p1 as WeakReference<*>).get() === target
        else -> (p1 as WeakReference<*>).get() == null || (p1 as WeakReference<*>).get() === target
    }
}
