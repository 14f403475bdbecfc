/*
 * Counts a percentage label from 0 to 100 in 30 ms steps, then waits 300 ms. If the fragment is
 * still added, it posts navigation to mode selection with the fragment's imageUrl and typePhoto.
 * The whole run suspends for about 3.3 seconds.
 */
package app.stylepicker

import app.helpers.AppUtils
import app.list.SelectModeFragmentArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.choosestyle.ConvertingStyleFragment
import kotlinx.coroutines.delay

/**
 * Counts the percentage label up to 100 % and then opens the mode selection.
 */
internal suspend fun ConvertingStyleFragment.runProgress() {
    for (ip in 0..100) {
        // Here ip * 100 / 100 equals ip, so the clamp never applies and the break fires only at
        // 100, which skips the last delay.
        val i = ip * 100 / 100
        val iShow = if (i > 100) 100 else i
        binding?.percentText?.text = "$iShow%"
        if (iShow >= 100) break
        delay(30)
    }
    binding?.percentText?.text = "100%"
    delay(300)
    // The fragment may have been detached during the delays, so navigation is posted only while it
    // is still added.
    if (isAdded) {
        val path = imageUrl
        val typePhoto = args.typePhoto
        AppUtils.postFragmentResult(
            this, R.id.action_convertingStyleFragment_to_selectModeFragment,
            SelectModeFragmentArgs(null, typePhoto, path).toBundle()
        )
    }
}
