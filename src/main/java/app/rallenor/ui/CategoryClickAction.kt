package app.rallenor.ui

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorResultFragment

/** A result-screen action run as a Runnable; kind 1 fades the two-emoji mix in once it has loaded. */
internal class CategoryClickAction(private val fragment: RalleNorResultFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> fragment.fadeInResult()
        }
    }
}
