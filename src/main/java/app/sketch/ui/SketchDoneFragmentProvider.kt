/*
 * Supplies an object from a SketchDoneFragment: kind 0 returns its activity, and any other kind
 * returns its arguments, throwing when they are null.
 */
package app.sketch.ui

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchDoneFragment

class SketchDoneFragmentProvider(
    private val fragment: SketchDoneFragment,
    private val kind: Int
) : Function0<Any> {
    override operator fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity()
        else -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
