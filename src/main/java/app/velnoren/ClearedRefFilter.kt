/*
 * Predicate for WeakReference entries: returns true once the referent has been cleared; a
 * non-WeakReference argument throws ClassCastException.
 */
package app.velnoren

import java.lang.ref.WeakReference

class ClearedRefFilter(private val variant: Int) : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean = when (variant) {
        0 -> (p1 as WeakReference<*>).get() == null
        else -> (p1 as WeakReference<*>).get() == null
    }

    companion object {
        val clearedFilter = ClearedRefFilter(0)
        val clearedFilterVariant = ClearedRefFilter(1)
    }
}
