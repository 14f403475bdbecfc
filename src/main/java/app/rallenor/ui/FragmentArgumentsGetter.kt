/*
 * A no-argument function that returns the fragment's arguments for ARGUMENTS, throwing
 * IllegalStateException if they are null; any other id returns the fragment itself.
 */
package app.rallenor.ui

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorResultFragment

class FragmentArgumentsGetter(
    val fragment: RalleNorResultFragment,
    val getterId: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (getterId) {
            ARGUMENTS -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
            else -> fragment
        }

    companion object {
        const val ARGUMENTS = 0
    }
}
