package app.ui.category

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListModelOfflineFragment

// Supplies the fragment's arguments or the fragment itself, depending on mode.
internal class ListModelOfflineFragmentProvider(
    val fragment: ListModelOfflineFragment,
    private val mode: Int
) : Function0<Any> {
    /**
     * Mode 0 throws if no arguments were set. Every other mode returns the fragment itself.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
            else -> fragment
        }
    }
}
