/*
 * Supplies a value from the fragment on demand. caseIndex 0 returns the hosting activity through
 * requireActivity. Any other index returns the arguments Bundle, throwing IllegalStateException
 * when none is set.
 */
package app.list

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.selectmode.SelectModeFragment

class SelectModeSource(
    private val fragment: SelectModeFragment,
    private val caseIndex: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> fragment.requireActivity()
            else -> fragment.arguments ?: throw java.lang.IllegalStateException(
                "Fragment ${fragment.toString()} has null arguments"
            )
        }
    }
}
