/*
 * Reads the lesson list's level from a Bundle under the key "level"; if the key is absent or the
 * value is null, it throws IllegalArgumentException.
 */
package lesson

import android.os.Bundle
import androidx.navigation.NavArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LessonLevel

/** Safe Args arguments of the lesson list: the level whose lessons it shows. */
data class ListLessonFragmentArgs(val lessonLevel: LessonLevel) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ListLessonFragmentArgs {
            // Set first so that the stored level can be unmarshalled with the app's classes.
            bundle.classLoader = ListLessonFragmentArgs::class.java.classLoader
            val lessonLevel = bundle.get("level") as LessonLevel?
                ?: throw IllegalArgumentException("Required argument \"level\" is missing or null")
            return ListLessonFragmentArgs(lessonLevel)
        }
    }
}
