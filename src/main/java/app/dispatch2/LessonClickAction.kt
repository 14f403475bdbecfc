package app.dispatch2

import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.LessonLevel2Fragment

/**
 * What follows a lesson tap: case 0 runs once the camera permission is granted and shows the
 * interstitial first; case 1 runs after the interstitial and opens the lesson.
 */
class LessonClickAction(
    private val fragment: LessonLevel2Fragment,
    private val lesson: Lesson,
    private val caseIndex: Int,
) : Runnable {
    override fun run() {
        if (caseIndex == 0) {
            AppUtils.showInterstitialAd(fragment, "full", LessonClickAction(fragment, lesson, 1))
        } else {
            fragment.openLesson(lesson)
        }
    }
}
