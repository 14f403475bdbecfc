/*
 * Turns a click into a lesson level chosen by index, puts it into a Bundle under "level" and posts
 * that Bundle as a fragment result with the lesson-item action id.
 */
package app.dispatch2

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LessonLevel
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.LessonSelectLevelFragment
import java.io.Serializable

/** Click receiver: maps to lesson levels and posts fragment result. */
class LessonLevelClickListener(
  val fragment: LessonSelectLevelFragment,
  @Suppress("unused") val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Index 0 maps to beginner and 1 to intermediate, and any other value maps to expert.
        val level = when (index) {
            0 -> LessonLevel.BEGINNER
            1 -> LessonLevel.INTERMEDIATE
            else -> LessonLevel.EXPERT
        }
        val result = Bundle()
        // Parcelable is tried first and Serializable second, so the bundle entry's type depends on
        // which one LessonLevel implements.
        if (Parcelable::class.java.isAssignableFrom(LessonLevel::class.java)) {
            result.putParcelable("level", level as Parcelable)
        } else {
            // If LessonLevel implements neither type, every click throws instead of posting a
            // result.
            if (!Serializable::class.java.isAssignableFrom(LessonLevel::class.java)) {
                throw UnsupportedOperationException(
                    LessonLevel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putSerializable("level", level as Serializable)
        }
        AppUtils.postFragmentResult(fragment, R.id.action_to_lesson_item, result)
    }
}
