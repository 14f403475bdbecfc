/*
 * Holds a search query and the time it was made, with the time defaulting to the current clock in
 * milliseconds, and writes and reads itself to a Parcel by hand.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SearchHistory(
    val query: String,
    val timestamp: Long = System.currentTimeMillis()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchHistory> = Creator()
    }

    class Creator : Parcelable.Creator<SearchHistory> {
        override fun createFromParcel(parcel: Parcel): SearchHistory {
            // Reads in the same order writeToParcel writes, query then timestamp; a null string
            // throws.
            return SearchHistory(parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<SearchHistory?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(query)
        dest.writeLong(timestamp)
    }
}
