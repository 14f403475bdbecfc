/*
 * Rebuilds the converting screen's arguments from the Bundle that ChooseStyleClickHandler posts.
 * Unlike ChooseStyleFragmentArgs, path and typePhoto are required here. A missing key and a null
 * value both throw IllegalArgumentException, and only styleType falls back to "ORIGINAL". The
 * constructor declares no defaults for path and typePhoto, so callers building the class directly
 * must supply both.
 */
package app.stylepicker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import java.io.Serializable

public data class ConvertingStyleFragmentArgs(
    public val path: String,
    public val typePhoto: TypePhoto,
    public val styleType: String = "ORIGINAL",
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ConvertingStyleFragmentArgs {
            // Sets the class loader so that a TypePhoto stored as a Parcelable or Serializable can
            // be unmarshalled from the bundle.
            bundle.setClassLoader(ConvertingStyleFragmentArgs::class.java.classLoader)
            val __path : String?
            if (bundle.containsKey("path")) {
                __path = bundle.getString("path")
                if (__path == null) {
                    throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            val __typePhoto : TypePhoto?
            if (bundle.containsKey("typePhoto")) {
                // A TypePhoto class that implements neither Parcelable nor Serializable cannot be
                // read from a bundle, so this throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java) ||
                        Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                    // If the stored value is not a TypePhoto, the cast throws ClassCastException
                    // rather than IllegalArgumentException.
                    __typePhoto = bundle.get("typePhoto") as TypePhoto?
                    if (__typePhoto == null) {
                        throw IllegalArgumentException("Argument \"typePhoto\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(TypePhoto::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"typePhoto\" is missing and does not have an android:defaultValue")
            }
            val __styleType : String?
            if (bundle.containsKey("styleType")) {
                // The string is used as given and is not checked against the style names, so any
                // non-null value passes.
                __styleType = bundle.getString("styleType")
                if (__styleType == null) {
                    throw IllegalArgumentException("Argument \"styleType\" is marked as non-null but was passed a null value.")
                }
            } else {
                __styleType = "ORIGINAL"
            }
            return ConvertingStyleFragmentArgs(__path, __typePhoto, __styleType)
        }
    }
}
