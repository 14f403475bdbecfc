/*
 * Holds the arguments SketchDoneFragment receives and rebuilds them from a Bundle. The path is
 * required and must be non-null, while the two flags fall back to false.
 */
package app.sketch.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of SketchDoneFragment. */
data class SketchDoneFragmentArgs(
    val path: String,
    val isVideo: Boolean = false,
    val isFromLesson: Boolean = false,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SketchDoneFragmentArgs {
            bundle.classLoader = SketchDoneFragmentArgs::class.java.classLoader
            // A missing path key fails here, and a key that is present but holds null fails on the
            // next line. Both raise IllegalArgumentException.
            require(bundle.containsKey("path")) { "Required argument \"path\" is missing and does not have an android:defaultValue" }
            val path = bundle.getString("path")
                ?: throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
            // An absent key gives false, the same as the constructor default.
            val isVideo = bundle.containsKey("isVideo") && bundle.getBoolean("isVideo")
            val isFromLesson = bundle.containsKey("isFromLesson") && bundle.getBoolean("isFromLesson")
            return SketchDoneFragmentArgs(path = path, isVideo = isVideo, isFromLesson = isFromLesson)
        }
    }
}
