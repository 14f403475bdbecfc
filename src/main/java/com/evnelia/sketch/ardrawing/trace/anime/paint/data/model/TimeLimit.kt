/*
 * Carries four optional strings, a title plus hour, minute and second values, and sends them
 * between Android components by writing them to a Parcel in a fixed order.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TimeLimit(
    val title: String? = null,
    val hour: String? = null,
    val minutes: String? = null,
    val seconds: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(hour)
        parcel.writeString(minutes)
        parcel.writeString(seconds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeLimit> {
        /**
         * Reads the strings back in the order writeToParcel wrote them; any change to one order
         * shifts values into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): TimeLimit {
            return TimeLimit(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TimeLimit?> {
            return arrayOfNulls(size)
        }
    }
}
