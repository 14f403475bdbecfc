/*
 * Moshi-mapped config with a variant name and two float timings, all nullable with defaults, that
 * is also passed through Parcels by hand. Each nullable float is written as an int flag, followed
 * by the value only when it is present. createFromParcel must read the fields in exactly the order
 * that writeToParcel writes them.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class RalleNorConfig(
  @Json(name = "variant")
  val variant: String? = BASE_LINE,

  @Json(name = "time_loading")
  val timeLoading: Float? = 3f,

  @Json(name = "time_merge")
  val timeMerge: Float? = 3f,
) : Parcelable {
  companion object {
    const val V_A = "vA"
    const val BASE_LINE = "baseLine"

    @JvmField
    val CREATOR: Parcelable.Creator<RalleNorConfig> = object : Parcelable.Creator<RalleNorConfig> {
      override fun createFromParcel(source: Parcel): RalleNorConfig =
        RalleNorConfig(
          source.readString(),
          if (source.readInt() == 0) null else source.readFloat(),
          if (source.readInt() == 0) null else source.readFloat()
        )

      override fun newArray(size: Int): Array<RalleNorConfig?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(variant)

    // Flag 0 means null, and no float follows it. Flag 1 comes before the float; for example,
    // timeLoading 3f writes 1 and then 3f.
    if (timeLoading == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeFloat(timeLoading)
    }

    if (timeMerge == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeFloat(timeMerge)
    }
  }
}
