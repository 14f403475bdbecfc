/*
 * Carries the three navigation arguments of SketchVariantBFragment and converts them to and from a
 * Bundle under the keys path, typePhoto and packModel. toBundle and fromBundle use the same keys.
 * Each model type goes in as Parcelable if it implements that interface, otherwise as
 * Serializable, so a round trip gives back an equal object. equals, hashCode and toString cover
 * all three fields.
 */
package app.sketch.ui

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto

import java.io.Serializable

class SketchVariantBFragmentArgs(
    val packModel: PackModel?,
    val typePhoto: TypePhoto,
    val path: String
) : NavArgs {
    /**
     * Throws UnsupportedOperationException if a model class implements neither interface; enums
     * take the Serializable path because every enum is Serializable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("path", this.path)
        // The test is on the declared class, so it picks the same branch on every call.
        if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
            result.putParcelable("typePhoto", this.typePhoto as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
            result.putSerializable("typePhoto", this.typePhoto as Serializable)
        } else {
            throw UnsupportedOperationException(TypePhoto::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(PackModel::class.java)) {
            // A null packModel is still stored under its key, which lets fromBundle find the key
            // and return null.
            result.putParcelable("packModel", this.packModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PackModel::class.java)) {
            result.putSerializable("packModel", this.packModel as Serializable?)
        } else {
            throw UnsupportedOperationException(PackModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SketchVariantBFragmentArgs) return false

        if (this.path != other.path) return false
        if (this.typePhoto != other.typePhoto) return false
        if (this.packModel != other.packModel) return false

        return true
    }

    /**
     * A null packModel adds 0, and the fields match those in equals, so equal objects give equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + typePhoto.hashCode()
        result = 31* result + (packModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return ("SketchVariantBFragmentArgs(" + "path=" + this.path + ", " + "typePhoto=" +
                this.typePhoto + ", " + "packModel=" + this.packModel + ")")
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SketchVariantBFragmentArgs {
            // Sets the class loader before any read so the Parcelable or Serializable models
            // unmarshal with this app's classes.
            bundle.classLoader = SketchVariantBFragmentArgs::class.java.classLoader
            // Checks run in the order path, typePhoto, packModel, and the first failure throws, so
            // later arguments are not read.
            if (!bundle.containsKey("path")) {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            } else {
                // A present key with a null value is also rejected.
                val path = bundle.getString("path") ?: throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")

                if (!bundle.containsKey("typePhoto")) {
                    throw IllegalArgumentException("Required argument \"typePhoto\" is missing and does not have an android:defaultValue")
                } else {
                    var typePhoto: TypePhoto?
                    if (!Parcelable::class.java.isAssignableFrom(TypePhoto::class.java) &&
                        !Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                        throw UnsupportedOperationException(TypePhoto::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }

                    // Cast to the model type; a stored value of another type throws
                    // ClassCastException here.
                    typePhoto = bundle.get("typePhoto") as TypePhoto?
                    if (typePhoto == null) {
                        throw IllegalArgumentException("Argument \"typePhoto\" is marked as non-null but was passed a null value.")
                    } else if (!bundle.containsKey("packModel")) {
                        throw IllegalArgumentException("Required argument \"packModel\" is missing and does not have an android:defaultValue")
                    } else {
                        var packModel: PackModel?
                        if (!Parcelable::class.java.isAssignableFrom(PackModel::class.java) &&
                            !Serializable::class.java.isAssignableFrom(PackModel::class.java)) {
                            throw UnsupportedOperationException(PackModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }

                        packModel = bundle.get("packModel") as PackModel?
                        return SketchVariantBFragmentArgs(packModel, typePhoto, path)
                    }
                }
            }
        }
    }
}
