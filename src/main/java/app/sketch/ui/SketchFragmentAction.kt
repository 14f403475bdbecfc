/*
 * Wraps one fragment action, picked by id, as a no-argument function. Ids 0 and 1 return values
 * from the fragment's args, 2 shows the loading state, and any other id re-enables the complete
 * button. The last two return Unit.
 */
package app.sketch.ui

import app.ui.binding.CameraScreenBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment

class SketchFragmentAction(
    private val fragment: SketchFragment,
    private val id: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (id) {
            0 -> {
                return fragment.args.path
            }
            1 -> {
                return fragment.args.typePhoto
            }
            2 -> {
                fragment.showLoading(true)
                return Unit
            }
            else -> {
                val binding = fragment.binding as CameraScreenBinding
                binding.buttonComplete.isEnabled = true
                return Unit
            }
        }
    }
}
