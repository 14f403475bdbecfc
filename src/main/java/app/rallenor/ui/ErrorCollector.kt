package app.rallenor.ui

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment

/**
 * Collector of the emoji pair lookup's results: each new answer (which emojis can still be mixed
 * with the one picked) is applied to the packs' pickers.
 */
class ErrorCollector(private val fragment: RalleNor2Fragment) : suspend (List<String>?) -> Unit {
    override suspend fun invoke(results: List<String>?) {
        fragment.refreshChildFragments()
    }
}
