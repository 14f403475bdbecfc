/*
 * Supplies the fragment's host activity when kind is 0, and the fragment itself for any other
 * kind, on every call.
 */
package app.search.ui

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment

class SearchFragmentProvider(
    val fragment: SearchFragment,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity()
            else -> fragment
        }
    }
}
