/*
 * Parcelable holder for a single category title, written to and read from the parcel by hand as
 * one string.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FavCategory(
  val title: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FavCategory> = object : Parcelable.Creator<FavCategory> {
      // The title is read back with !!, so this parcel position must hold a non-null string, which
      // writeToParcel always writes.
      override fun createFromParcel(source: Parcel): FavCategory =
        FavCategory(
          source.readString()!!
        )

      override fun newArray(size: Int): Array<FavCategory?> = arrayOfNulls(size)
    }
  }
}
