/*
 * Holds the navigation arguments of the select-mode screen and converts them to and from a Bundle
 * under the keys "packModel", "typePhoto" and "path". toBundle checks at runtime whether each
 * model type implements Parcelable or Serializable and writes it with the matching putter. It
 * throws UnsupportedOperationException when neither applies. fromBundle reverses this, requires
 * every key to be present and rejects null path and typePhoto.
 */
package app.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import java.io.Serializable

data class SelectModeFragmentArgs(
    val packModel: PackModel? = null,
    val typePhoto: TypePhoto,
    val path: String
) : NavArgs {
    /**
     * A null packModel is still written under its key, which lets fromBundle's presence check pass
     * on the way back.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PackModel::class.java)) {
            result.putParcelable("packModel", packModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PackModel::class.java)) {
            result.putSerializable("packModel", packModel as Serializable?)
        } else {
            throw UnsupportedOperationException(PackModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("path", path)
        if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
            result.putParcelable("typePhoto", typePhoto as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
            result.putSerializable("typePhoto", typePhoto as Serializable)
        } else {
            throw UnsupportedOperationException(TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectModeFragmentArgs {
            // Sets the app's class loader so bundle.get can unmarshal app-defined Parcelable
            // classes.
            bundle.classLoader = SelectModeFragmentArgs::class.java.classLoader
            // The key must exist even though packModel is nullable. A missing key throws, while an
            // explicitly stored null is accepted.
            if (!bundle.containsKey("packModel")) {
                throw IllegalArgumentException("Required argument \"packModel\" is missing and does not have an android:defaultValue")
            }
            val packModel: PackModel?
            val rawPackModel = bundle.get("packModel")
            if (!Parcelable::class.java.isAssignableFrom(PackModel::class.java) && !Serializable::class.java.isAssignableFrom(PackModel::class.java)) {
                throw UnsupportedOperationException(PackModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // A value of some other type under this key fails here with ClassCastException.
                packModel = rawPackModel as PackModel?
            }
            if (!bundle.containsKey("path")) {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            val path: String
            val rawPath = bundle.getString("path")
            // A null stored under "path" passes the presence check above but is rejected here.
            if (rawPath == null) {
                throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
            } else {
                path = rawPath
            }
            if (!bundle.containsKey("typePhoto")) {
                throw IllegalArgumentException("Required argument \"typePhoto\" is missing and does not have an android:defaultValue")
            }
            val typePhoto: TypePhoto
            val rawTypePhoto = bundle.get("typePhoto")
            if (!Parcelable::class.java.isAssignableFrom(TypePhoto::class.java) && !Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                throw UnsupportedOperationException(TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // Unlike packModel, typePhoto is non-null, so a stored null throws
                // IllegalArgumentException.
                typePhoto = rawTypePhoto as TypePhoto? ?: throw IllegalArgumentException("Argument \"typePhoto\" is marked as non-null but was passed a null value.")
            }
            // Note the constructor order: packModel, typePhoto, path, which differs from the order
            // read.
            return SelectModeFragmentArgs(packModel, typePhoto, path)
        }
    }
}
