/*
 * Handles back in the sketch lesson in two stages. Index 0 logs the press, then either closes the
 * take-photo layout or shows an interstitial whose continuation is a new instance with index 1.
 * Any other index pops the fragment's back stack.
 */
package app.dispatch2

import android.view.View
import app.helpers.AppUtils
import databinding.SketchLessonBinding as StickerEditorBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.SketchLessonFragment

/** Back handler that closes the take-photo layout first when it is shown. */
class SketchLessonBackRunnable(
  val fragment: SketchLessonFragment,
  @Suppress("unused") val index: Int
) : Runnable {

    override fun run() {
        when (index) {
            0 -> {
                AppUtils.logFragmentEventDefault(fragment, "sketch_lesson_click_back", null, 6)
                val layoutTakePhoto = (fragment.binding as StickerEditorBinding).layoutTakePhoto
                // While the take-photo layout is visible, back only leaves photo mode, so no ad is
                // shown and nothing is popped.
                if (layoutTakePhoto.getVisibility() == View.VISIBLE) {
                    fragment.setTakePhotoMode(false)
                } else {
                    AppUtils.showInterstitialAd(fragment, "full_sketch", SketchLessonBackRunnable(fragment, 1))
                }
            }
            else -> AppUtils.popBackStackSafely(fragment)
        }
    }
}
