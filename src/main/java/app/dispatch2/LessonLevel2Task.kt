/*
 * Runs one step of opening a lesson from a lesson fragment, as a Runnable. Mode 0 asks AppUtils to
 * show an interstitial ad and hands it a new task in mode 2. Modes 1 and 2 both put the lesson
 * into a Bundle under the key "lesson" and call AppUtils.navigate to the lesson list destination.
 */
package app.dispatch2

import android.os.Bundle
import android.os.Parcelable
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.LessonLevel2Fragment
import app.helpers.AppUtils
import java.io.Serializable

// Mode 0 shows the ad first and then runs this task again in mode 2; other modes open the lesson.
class LessonLevel2Task(val fragment: LessonLevel2Fragment, val lesson: Lesson, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The follow-up task is built with mode 2, so when it runs it takes the else
                // branch and opens the lesson instead of asking for another ad.
                AppUtils.showInterstitialAd(
                    fragment,
                    "full_list",
                    LessonLevel2Task(fragment, lesson, 2)
                )
            }

            1 -> {
                Bundle().apply {
                    when {
                        // The check tests the Lesson class, not the instance, so every lesson
                        // takes the same branch; Parcelable wins when Lesson implements both
                        // interfaces.
                        Parcelable::class.java.isAssignableFrom(Lesson::class.java) -> {
                            lesson.let { putParcelable("lesson", it as Parcelable) }
                        }
                        // If Lesson implements neither interface, the else branch throws before
                        // navigate is reached.
                        Serializable::class.java.isAssignableFrom(Lesson::class.java) -> {
                            lesson.let { putSerializable("lesson", it as Serializable) }
                        }
                        else -> throw UnsupportedOperationException(
                            Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    // Inside apply, this is the filled Bundle, so it becomes the navigation
                    // argument.
                    AppUtils.navigate(
                        fragment,
                        R.id.navigation_lesson_list,
                        this
                    )
                }
            }

            else -> {
                // This does the same work as mode 1, and it is where the mode 2 task from the ad
                // step ends up.
                Bundle().apply {
                    when {
                        Parcelable::class.java.isAssignableFrom(Lesson::class.java) -> {
                            lesson.let { putParcelable("lesson", it as Parcelable) }
                        }
                        Serializable::class.java.isAssignableFrom(Lesson::class.java) -> {
                            lesson.let { putSerializable("lesson", it as Serializable) }
                        }
                        else -> throw UnsupportedOperationException(
                            Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    AppUtils.navigate(
                        fragment,
                        R.id.navigation_lesson_list,
                        this
                    )
                }
            }
        }
    }
}
