/*
 * Holds the two navigation arguments of the sketch screen and converts them to and from a Bundle
 * under the keys "path" and "typePhoto". toBundle writes both values, and fromBundle reads them
 * back. fromBundle throws as soon as either key is missing or holds null.
 */
package app.sketch.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import java.io.Serializable

data class SketchFragmentArgs(
    val path: String,
    val typePhoto: TypePhoto,
) : NavArgs {
    fun toBundle(): Bundle = androidx.core.os.bundleOf("path" to path, "typePhoto" to typePhoto)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SketchFragmentArgs {
            // Setting the class loader first lets the typePhoto value be unmarshalled with this
            // app's classes.
            bundle.classLoader = SketchFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("path")) throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            val path = bundle.getString("path") ?: throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("typePhoto")) throw IllegalArgumentException("Required argument \"typePhoto\" is missing and does not have an android:defaultValue")
            val typePhoto: TypePhoto
            // Checks the type itself, not the stored value; enums pass because every enum is
            // Serializable.
            if (!Parcelable::class.java.isAssignableFrom(TypePhoto::class.java) && !Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                throw UnsupportedOperationException(TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A stored value of some other type fails this cast with ClassCastException, not
            // IllegalArgumentException.
            typePhoto = bundle.get("typePhoto") as TypePhoto? ?: throw IllegalArgumentException("Argument \"typePhoto\" is marked as non-null but was passed a null value.")
            return SketchFragmentArgs(path = path, typePhoto = typePhoto)
        }
    }
}
