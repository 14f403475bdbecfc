/*
 * Reads the required packModel argument out of a Bundle for the list screen. A missing key and a
 * null value both throw IllegalArgumentException, so a built instance always holds a pack.
 */
package app.ui.category

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel

data class ListModelFragmentArgs(
    val packModel: PackModel
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ListModelFragmentArgs {
            // The class loader is set first so the parcelled PackModel can be rebuilt from the
            // bundle.
            bundle.setClassLoader(ListModelFragmentArgs::class.java.classLoader)
            val __packModel : PackModel?
            if (bundle.containsKey("packModel")) {
                // The check runs at run time; a PackModel that is neither Parcelable nor
                // Serializable throws UnsupportedOperationException instead of being read.
                if (Parcelable::class.java.isAssignableFrom(PackModel::class.java) || 
                    java.io.Serializable::class.java.isAssignableFrom(PackModel::class.java)) {
                    __packModel = bundle.get("packModel") as PackModel?
                } else {
                    throw UnsupportedOperationException(PackModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but null is rejected just like a missing key, though with
                // its own message.
                if (__packModel == null) {
                    throw IllegalArgumentException("Argument \"packModel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"packModel\" is missing and does not have an android:defaultValue")
            }
            return ListModelFragmentArgs(__packModel)
        }
    }
}
