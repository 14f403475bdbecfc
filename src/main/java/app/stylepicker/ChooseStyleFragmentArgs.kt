/*
 * Builds the style picker's navigation arguments from a Bundle. Any absent key falls back to a
 * default: an empty path, TypePhoto.LOCAL and hasPhoto true. A key that is present with a null
 * value for path or typePhoto is rejected with IllegalArgumentException rather than defaulted.
 */
package app.stylepicker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import java.io.Serializable

public data class ChooseStyleFragmentArgs(
    public val path: String = "",
    public val typePhoto: TypePhoto = TypePhoto.LOCAL,
    public val `hasPhoto`: Boolean = true,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ChooseStyleFragmentArgs {
            // Sets the class loader so that a Parcelable or Serializable TypePhoto stored in the
            // bundle can be unmarshalled.
            bundle.setClassLoader(ChooseStyleFragmentArgs::class.java.classLoader)
            val __path : String?
            if (bundle.containsKey("path")) {
                __path = bundle.getString("path")
                if (__path == null) {
                    throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
                }
            } else {
                __path = ""
            }
            val __typePhoto : TypePhoto?
            if (bundle.containsKey("typePhoto")) {
                // Only a TypePhoto class that implements Parcelable or Serializable can be read
                // back from the bundle; otherwise this throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java) ||
                    Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                    __typePhoto = bundle.get("typePhoto") as TypePhoto?
                    if (__typePhoto == null) {
                        throw IllegalArgumentException("Argument \"typePhoto\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(TypePhoto::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __typePhoto = TypePhoto.LOCAL
            }
            val __hasPhoto : Boolean?
            if (bundle.containsKey("hasPhoto")) {
                // getBoolean reads a present key directly, and a false value is kept rather than
                // replaced by the default.
                __hasPhoto = bundle.getBoolean("hasPhoto")
            } else {
                __hasPhoto = true
            }
            return ChooseStyleFragmentArgs(__path, __typePhoto, __hasPhoto)
        }
    }
}
