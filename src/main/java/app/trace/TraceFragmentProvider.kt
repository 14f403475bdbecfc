/*
 * Returns one of three objects from a trace fragment, chosen by type: 0 gives its activity, 1 its
 * arguments bundle (throwing if null), and any other value the fragment itself.
 */
package app.trace

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace.TraceFragment

class TraceFragmentProvider(private val fragment: TraceFragment, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> fragment.requireActivity()
            1 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
            else -> fragment
        }
    }
}
