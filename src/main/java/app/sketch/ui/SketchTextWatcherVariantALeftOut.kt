package app.sketch.ui

import androidx.appcompat.widget.AppCompatTextView
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

/*
 * Left out of the build with SketchVariantAFragment, which stays out: the SketchTextWatcher
 * branch for kind 1 (variant A's text art), unchanged. No screen in the build creates the watcher
 * with it.
 */
private fun variantABranch(target: Any, s: CharSequence?) = when (1) {
        1 -> (target as SketchVariantAFragment).run {
            AppUtils.logFragmentEventDefault(this, "text_art_typing")
            (binding!!.includedHeader.textArtView as AppCompatTextView).text = s
        }
        else -> Unit
}
