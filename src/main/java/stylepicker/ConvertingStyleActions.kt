package stylepicker

import androidx.navigation.fragment.findNavController
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.choosestyle.ConvertingStyleFragment

/**
 * The converting screen's ways out: kind 0 (the toolbar's back icon) and kind 1 (the back press)
 * both return to the style choice; the conversion stops with the screen.
 */
class ConvertingStyleActions(
    private val fragment: ConvertingStyleFragment,
    @Suppress("unused") private val kind: Int,
) : Runnable {
    override fun run() {
        fragment.findNavController().popBackStack()
    }
}
