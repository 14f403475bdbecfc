/*
 * Rebuilds the trace screen's navigation arguments from a Bundle. It requires a non-null path
 * string under "path" and a non-null TypePhoto under "typePhoto". fromBundle checks that each key
 * is present before reading it, so a missing key and an explicit null give different errors.
 */
package app.trace

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import java.io.Serializable

data class TraceFragmentArgs(
  val path: String,
  val typePhoto: TypePhoto,
) : NavArgs {


  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TraceFragmentArgs {
      // Set before any read so that a custom Parcelable stored under "typePhoto" can be
      // unmarshalled with this app's classes.
      bundle.setClassLoader(TraceFragmentArgs::class.java.classLoader)
      if (!bundle.containsKey("path")) {
        throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
      }
      val path = bundle.getString("path")
        ?: throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
      if (!bundle.containsKey("typePhoto")) {
        throw IllegalArgumentException("Required argument \"typePhoto\" is missing and does not have an android:defaultValue")
      }
      // Enums are Serializable, so an enum TypePhoto passes this check.
      if (!Parcelable::class.java.isAssignableFrom(TypePhoto::class.java) && !Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
        throw UnsupportedOperationException(TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The nullable cast lets a null reach the elvis error; a value of some other type throws
      // ClassCastException instead.
      val typePhoto = bundle.get("typePhoto") as TypePhoto?
        ?: throw IllegalArgumentException("Argument \"typePhoto\" is marked as non-null but was passed a null value.")
      return TraceFragmentArgs(path, typePhoto)
    }
  }
}
