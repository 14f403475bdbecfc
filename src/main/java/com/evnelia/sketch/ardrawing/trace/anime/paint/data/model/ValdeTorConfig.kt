/*
 * Holds a title, subtitle and delay in milliseconds that Moshi parses and that is passed on as a
 * Parcelable. Each safe getter returns its field, falls back to the value in DEFAULT when the
 * field is null, and then to a literal. For example, a config parsed with a null title yields the
 * DEFAULT title text.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class ValdeTorConfig(
    @Json(name = "title")
    val title: String? = "",
    @Json(name = "sub_title")
    val subTitle: String? = "",
    @Json(name = "delay_time")
    val delayTime: Long? = 1500L
) : Parcelable {
    // Safe getters
    fun getTitleSafe(): String = title ?: DEFAULT.title ?: ""
    fun getSubTitleSafe(): String = subTitle ?: DEFAULT.subTitle ?: ""
    fun getDelayTimeSafe(): Long = delayTime ?: DEFAULT.delayTime ?: 1500L

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
        // writeLong cannot carry null, so a presence int goes first and Creator reads it before
        // deciding whether a long follows.
        if (delayTime != null) {
            dest.writeInt(1)
            dest.writeLong(delayTime)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValdeTorConfig> = Creator()

        /**
         * Supplies the fallback values used by the three safe getters.
         */
        val DEFAULT = ValdeTorConfig(
            title = "Prepare Plan",
            subTitle = "Please wait a moment",
            delayTime = 1500L
        )
    }

    class Creator : Parcelable.Creator<ValdeTorConfig> {
        override fun createFromParcel(parcel: Parcel): ValdeTorConfig {
            // A zero presence int gives a null delay, which getDelayTimeSafe reports as 1500.
            return ValdeTorConfig(
                title = parcel.readString(),
                subTitle = parcel.readString(),
                delayTime = if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<ValdeTorConfig?> {
            return arrayOfNulls(size)
        }
    }
}
