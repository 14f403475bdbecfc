/*
 * Describes a trending search entry, with a name, an image URL and a hot flag, that can be sent
 * between Android components as a Parcel.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TrendingSearchItem(
    val name: String,
    val imageUrl: String,
    val isHot: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        // The flag travels as an int: true becomes 1 and false becomes 0.
        parcel.writeInt(if (isHot) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TrendingSearchItem> {
        override fun createFromParcel(parcel: Parcel): TrendingSearchItem {
            // The non-null assertions throw if a name or URL reads back null.
            return TrendingSearchItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TrendingSearchItem?> {
            return arrayOfNulls(size)
        }
    }
}
