package app.ui.category

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListModelFragment

// Supplies the host activity, the fragment's arguments or the fragment itself, depending on mode.
internal class ListModelFragmentProvider(
    private val fragment: ListModelFragment,
    private val mode: Int
) : Function0<Any> {
    /**
     * requireActivity throws once the fragment is detached. Mode 1 needs arguments to have been
     * set beforehand.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> fragment.requireActivity()
            1 -> fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
            else -> fragment
        }
    }
}
