/*
 * Supplies, when invoked, the fragment's arguments Bundle for index 0, or the fragment itself for
 * any other index.
 */
package app.sketch.ui

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment

class FragmentArgumentsGetter(private val fragment: SketchFragment, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        else -> fragment
    }
}
