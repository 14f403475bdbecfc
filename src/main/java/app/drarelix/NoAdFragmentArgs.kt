/*
 * Rebuilds the no-ad paywall's three navigation arguments from a Bundle and holds them in an
 * immutable data class. fromBundle reads each key in turn and throws on the first problem. A
 * caller therefore gets either a fully populated instance or none at all. path and typePhoto are
 * required, while typeDraw is optional.
 */
package app.drarelix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import java.io.Serializable

public data class NoAdFragmentArgs(
    public val path: String,
    public val typePhoto: TypePhoto,
    public val typeDraw: String,
) : NavArgs {
    override fun toString(): String =
        "IapOnePackNoAdFragmentArgs(path=$path, typePhoto=$typePhoto, typeDraw=$typeDraw)"

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): NoAdFragmentArgs {
            // Points the bundle at this class's class loader before any read, so that a Parcelable
            // or Serializable typePhoto can be unmarshalled with the app's own classes.
            bundle.classLoader = NoAdFragmentArgs::class.java.classLoader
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
                // typePhoto is read with the untyped get and cast only when TypePhoto is
                // Parcelable or Serializable. Otherwise the whole call fails with
                // UnsupportedOperationException.
                __typePhoto = if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java) ||
                        Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                    bundle.get("typePhoto") as TypePhoto?
                } else {
                    throw UnsupportedOperationException(TypePhoto::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__typePhoto == null) {
                    throw IllegalArgumentException("Argument \"typePhoto\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"typePhoto\" is missing and does not have an android:defaultValue")
            }
            val __typeDraw : String?
            if (bundle.containsKey("typeDraw")) {
                __typeDraw = bundle.getString("typeDraw")
                if (__typeDraw == null) {
                    throw IllegalArgumentException("Argument \"typeDraw\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing typeDraw falls back to "sketch", but a key that is present with a null
                // value still throws above.
                __typeDraw = "sketch"
            }
            return NoAdFragmentArgs(__path, __typePhoto, __typeDraw)
        }
    }
}
