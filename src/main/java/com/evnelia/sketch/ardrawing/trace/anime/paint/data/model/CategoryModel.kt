/*
 * Wraps a PackModel with an isFavorite value held as a Long and makes the pair Parcelable, writing
 * the pack first and the long second, then reading them back in that same order.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CategoryModel(
    val packModel: PackModel,
    val isFavorite: Long = 0L,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        packModel = PackModel.CREATOR.createFromParcel(parcel),
        isFavorite = parcel.readLong()
    ) {
    }

    /**
     * This order must match the Parcel constructor, or the long would be read from the pack's
     * bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        packModel.writeToParcel(parcel, flags)
        parcel.writeLong(isFavorite)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CategoryModel> {
        override  fun createFromParcel(parcel: Parcel): CategoryModel {
            return CategoryModel(parcel)
        }

        override fun newArray(size: Int): Array<CategoryModel?> {
            return arrayOfNulls(size)
        }
    }

}
