/*
 * Builds the NavDirections for action_global_show. The lesson is carried in the arguments Bundle
 * under the key "lesson".
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson

/** Safe Args directions of the global action that shows one lesson step by step. */
class ShowDetailsFragmentDirections private constructor() {
    private data class ActionGlobalShow(val lesson: Lesson) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_show

        /**
         * bundleOf accepts the lesson only if Lesson is Parcelable or Serializable, and throws
         * IllegalArgumentException otherwise.
         */
        override fun getArguments(): Bundle = bundleOf("lesson" to lesson)
    }

    companion object {
        fun actionGlobalShow(lesson: Lesson): NavDirections = ActionGlobalShow(lesson)
    }
}
