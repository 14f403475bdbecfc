/*
 * Wraps a SketchVariantBFragment as a no-argument function whose method value picks the result: 0
 * gives the host activity, 1 the arguments Bundle, anything else the fragment.
 */
package app.sketch.ui

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment

// Fragment accessors
class FragmentAccessor(private val fragment: SketchVariantBFragment, private val method: Int) : () -> Any  {


    override fun invoke(): Any {
        return when (method) {
            // requireActivity throws IllegalStateException if the fragment is not attached.
            0 -> fragment.requireActivity()
            1 -> fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
            else -> fragment
        }
    }
}
