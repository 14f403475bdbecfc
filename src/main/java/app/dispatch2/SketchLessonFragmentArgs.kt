/*
 * Rebuilds the lesson screen's navigation arguments from a Bundle. It fails with
 * IllegalArgumentException when the lesson key is missing or holds null, and with
 * UnsupportedOperationException when Lesson is neither Parcelable nor Serializable.
 */
package app.dispatch2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson
import java.io.Serializable

public data class SketchLessonFragmentArgs(
    public val lesson: Lesson,
) : NavArgs {

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SketchLessonFragmentArgs {
            // Set before reading, so the Lesson value is unmarshalled with the class loader that
            // loaded this class.
            bundle.classLoader = SketchLessonFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("lesson")) {
                throw java.lang.IllegalArgumentException("Required argument \"lesson\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(Lesson::class.java) && !Serializable::class.java.isAssignableFrom(
                        Lesson::class.java,
                    )
                ) {
                    throw java.lang.UnsupportedOperationException("${Lesson::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A value of another type under this key fails the cast with
                    // ClassCastException instead of reaching the null check.
                    val lesson: Lesson? = bundle.get("lesson") as Lesson?
                    if (lesson == null) {
                        throw java.lang.IllegalArgumentException("Argument \"lesson\" is marked as non-null but was passed a null value.")
                    } else {
                        return SketchLessonFragmentArgs(lesson)
                    }
                }
            }
        }
    }
}
