/*
 * Holds one drawing category (key, title, thumbnail, downloaded flag, local image path and
 * download progress) and parcels itself by hand so it can travel between Android components. The
 * Parcel constructor and writeToParcel must handle the six fields in the same order, with the
 * Boolean sent as an Int.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OfflineCategory(
    val keyCategory: String,
    val title: String,
    val imgCategoryThumbnail: String,
    val isDownloaded: Boolean,
    val localImageCategoryPath: String,
    val progressDownload: Int = 0
) : Parcelable {
    companion object {
        /**
         * Fallback category with an empty title and thumbnail. It is not downloaded, its progress
         * is 0, and it points at a fixed relative image path.
         */
        val DEFAULT = OfflineCategory(
            "category_trending_draw_sketch",
            "",
            "",
            isDownloaded = false,
            localImageCategoryPath = "androidDataUpdate/trending2/trending_20.webp"
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<OfflineCategory> {
            override fun createFromParcel(parcel: Parcel): OfflineCategory {
                return OfflineCategory(parcel)
            }

            override fun newArray(size: Int): Array<OfflineCategory?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them, since a mismatch would shift every
     * later read. The !! assertions throw if a string slot holds null, which writeToParcel never
     * writes here because each String field is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(keyCategory)
        parcel.writeString(title)
        parcel.writeString(imgCategoryThumbnail)
        // Sends the flag as 1 or 0; the constructor treats any non-zero value as true.
        parcel.writeInt(if (isDownloaded) 1 else 0)
        parcel.writeString(localImageCategoryPath)
        parcel.writeInt(progressDownload)
    }

    override fun describeContents(): Int {
        return 0
    }
}
