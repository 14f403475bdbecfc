/*
 * Wraps an EditPhotoFragment as a no-argument function whose result depends on mode, so a caller
 * can delay fetching either its argument Bundle or the fragment itself.
 */
package app.editphoto

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.editphoto.EditPhotoFragment

// Mode 0 supplies the fragment's arguments, any other mode the fragment itself
class FragmentSource(
    @JvmField val fragment: EditPhotoFragment,
    @JvmField val mode: Int
) : Function0<Any?> {
    /**
     * Mode 0 fails with IllegalStateException when no arguments were set, so its result is never
     * null. Every other mode value, including negatives, returns the fragment.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                val b = fragment.arguments
                b ?: throw IllegalStateException(
                    "Fragment " + fragment + " has null arguments"
                )
            }
            else -> fragment
        }
    }
}
