/*
 * Describes one offline image in a category (id, category key, local path, remote URL and
 * downloaded flag), converts it to a ModelItem, and parcels itself by hand. The Parcel constructor
 * must mirror writeToParcel's order: id, key, local path, URL, then the flag as an Int.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OfflineModel(
    val id: Int = 0,
    val keyCategory: String,
    val localImgPath: String,
    val remoteUrl: String,
    val isDownloaded: Boolean
) : Parcelable {

    /**
     * Copies only the remote URL and the local path. The id, category key and downloaded flag are
     * not carried into the ModelItem.
     */
    fun mapToModelItem(): ModelItem {
        return ModelItem(
            url = remoteUrl,
            localImgPath = localImgPath
        )
    }

    companion object {

        /**
         * Fallback with id 1 rather than the constructor default of 0, empty paths and the flag
         * set to not downloaded.
         */
        val DEFAULT = OfflineModel(
            id = 1,
            keyCategory = "category_trending_draw_sketch",
            localImgPath = "",
            remoteUrl = "",
            isDownloaded = false
        )

        @JvmField
        val CREATOR: Parcelable.Creator<OfflineModel> = object : Parcelable.Creator<OfflineModel> {
            override fun createFromParcel(parcel: Parcel): OfflineModel {
                return OfflineModel(parcel)
            }

            override fun newArray(size: Int): Array<OfflineModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Must read in the same order as writeToParcel. The !! assertions throw if any string slot was
     * written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(keyCategory)
        parcel.writeString(localImgPath)
        parcel.writeString(remoteUrl)
        parcel.writeInt(if (isDownloaded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
