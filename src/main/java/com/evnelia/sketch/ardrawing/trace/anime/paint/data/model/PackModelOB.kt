/*
 * Holds a pack entry read by Moshi from the title and image_category_url keys, plus a selection
 * flag, and passes it between Android components as a Parcelable. Callers read the nullable fields
 * through the non-null getters. writeToParcel and Creator must keep the same field order.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class PackModelOB(
    @Json(name = "title") val title: String?,
    @Json(name = "image_category_url") val imageCategoryUrl: String?,
    val isSelected: Boolean? = false,
) : Parcelable {

    val imageCategoryUrlSafe: String get() = imageCategoryUrl.orEmpty()
    val titleSafe: String get() = title.orEmpty()
    /**
     * A null flag reads as false, the same as an explicit false.
     */
    val isSelectedSafe: Boolean get() = isSelected ?: false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackModelOB> = Creator()

        val TRENDING_TITLE = "Trending"
    }

    /**
     * A null title becomes an empty string here.
     */
    fun toFavCategory() = FavCategory(title.orEmpty())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(imageCategoryUrl)
        // A null flag is written as 0; otherwise 1 followed by the value
        if (isSelected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isSelected) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PackModelOB> {
        override fun createFromParcel(parcel: Parcel): PackModelOB {
            // Reads in the order writeToParcel wrote the fields: two strings, then a presence int,
            // and only a nonzero one is followed by the flag int, so 1 then 0 gives false and a
            // lone 0 gives null.
            return PackModelOB(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PackModelOB?> {
            return arrayOfNulls(size)
        }
    }
}
