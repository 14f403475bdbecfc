/*
 * Formats an unlock label from a lesson list and writes it into one of three labels, chosen by
 * kind.
 */
package app.dispatch2

import app.ui.binding.LessonSelectBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.LessonSelectLevelFragment

/* Callback that updates the lesson count labels when new data arrives (Function1-based). */
class LessonCountCallback(
  val fragment: LessonSelectLevelFragment,
  @Suppress("unused") val kind: Int
) : (MutableList<Any>) -> Unit {

    override fun invoke(list: MutableList<Any>) {
        val binding = fragment.binding as LessonSelectBinding
        // The template receives the number of lessons with a preview and the list size, so 3
        // previewed out of 10 gives the arguments 3 and 10.
        val text = fragment.getString(
            com.evnelia.sketch.ardrawing.trace.anime.paint.R.string.unlock_template,
            LessonSelectLevelFragment.countLessonsWithPreview(list),
            list.size
        )
        // Kind 0 and kind 1 pick the first two labels, and any other value writes the third.
        when (kind) {
            0 -> binding.labelOne.text = text
            1 -> binding.labelTwo.text = text
            else -> binding.labelThree.text = text
        }
    }
}
