/*
 * Rebuilds the edit-photo screen's two required navigation arguments, a path string and a
 * TypePhoto, from a Bundle. It throws rather than supplying defaults when either key is absent or
 * holds null, so every returned instance has both values set.
 */
package app.editphoto

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto

import java.io.Serializable

data class EditPhotoFragmentArgs(
    val path: String, val typePhoto: TypePhoto
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditPhotoFragmentArgs {
            // The class loader is set before any read so that a parcelled TypePhoto value can be
            // resolved when the Bundle is unpacked.
            bundle.classLoader = EditPhotoFragmentArgs::class.java.getClassLoader()
            val path: String?
            if (bundle.containsKey("path")) {
                path = bundle.getString("path")
                // A key that is present but holds null is rejected just like a missing key, so
                // path is non-null from here on.
                if (path == null) {
                    throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("typePhoto")) {
                if (!Parcelable::class.java.isAssignableFrom(TypePhoto::class.java) && !Serializable::class.java.isAssignableFrom(
                        TypePhoto::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The nullable cast lets a stored null through to the check below, while a value
                // of some other type fails the cast itself.
                val typePhoto: TypePhoto? = bundle.get("typePhoto") as TypePhoto?
                if (typePhoto != null) {
                    return EditPhotoFragmentArgs(path, typePhoto)
                } else {
                    throw IllegalArgumentException("Argument \"typePhoto\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"typePhoto\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
