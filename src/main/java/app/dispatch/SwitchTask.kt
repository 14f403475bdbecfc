/*
 * Runs one deferred action picked by an integer kind: kind 2 loads a LevelConfig's badgeEnable
 * image into a LevelUpFragment's next-level thumbnail, and kind 13 passes a string to a
 * SketchDoneFragment's downloadMedia.
 */
package app.dispatch

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LevelConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level.LevelUpFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchDoneFragment

import app.ui.binding.FragmentLevelUpBinding

import app.util.loadEndpointImage











/** Runs one of several small deferred actions, chosen by [kind], on [target] with [argument]. */
class SwitchTask(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        // Other kinds do nothing; a target or argument of the wrong type for its kind throws
        // ClassCastException.
        when (kind) {
            2 -> {
                val binding = (target as LevelUpFragment).binding
                (binding as FragmentLevelUpBinding).ivProgressThumbNextLVVb.loadEndpointImage((argument as LevelConfig).badgeEnable, null, null)
            }
            13 -> (target as SketchDoneFragment).downloadMedia(argument as String)
        }
    }
}
