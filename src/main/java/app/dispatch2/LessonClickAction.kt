package app.dispatch2

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.LessonLevel2Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.ShowDetailsFragmentDirections

/**
 * What follows a lesson tap in a lesson list: case 0 runs once the camera permission is granted
 * and shows the interstitial first; case 1 runs after the interstitial and opens the lesson
 * (LessonLevel2Fragment with its own transition, the level's list by the graph's global action).
 */
class LessonClickAction(
    private val fragment: Fragment,
    private val lesson: Lesson,
    private val caseIndex: Int,
) : Runnable {
    override fun run() {
        if (caseIndex == 0) {
            AppUtils.showInterstitialAd(fragment, "full", LessonClickAction(fragment, lesson, 1))
        } else if (fragment is LessonLevel2Fragment) {
            fragment.openLesson(lesson)
        } else {
            fragment.findNavController().navigate(ShowDetailsFragmentDirections.actionGlobalShow(lesson))
        }
    }
}
