/*
 * Holds the content of a purchase screen as parsed from JSON, where each key is bound by a Moshi
 * @Json name and any field may be absent. Screens read it through the Safe getters, which turn a
 * missing value into an empty string, an empty list or a default TimeLimit. The class also writes
 * itself into an Android Parcel, nesting each IapPack, TimeLimit and IapBenefit in turn, and
 * CREATOR rebuilds it by reading the same fields in the same order.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Every field is nullable with a default, so a JSON object missing any key still parses; benefits
 * alone defaults to an empty list rather than null.
 */
@Keep

data class IapData(
    @Json(name = "title") val title: String? = null,
    @Json(name = "sub_title") val sub_title: String? = null,
    @Json(name = "packs") val packs: List<IapPack>? = null,
    @Json(name = "text_bottom") val text_bottom: String? = null,
    @Json(name = "time_limit") val timeLimit: TimeLimit? = null,
    @Json(name = "benefits") val benefits: List<IapBenefit>? = emptyList()) : Parcelable {

    val tileSafe: String
        get() = title ?: ""
    val subTitleSafe: String
        get() = sub_title ?: ""
    val packsSafe: List<IapPack>
        get() = packs ?: emptyList()
    /**
     * Builds a new TimeLimit with its own defaults on each call where timeLimit is null, so
     * callers never get null.
     */
    val timeLimitSafe: TimeLimit
        get() {
            return timeLimit ?: TimeLimit()
        }
    val textBottomSafe: String
        get() = text_bottom ?: ""
    val benefitsSafe: List<IapBenefit>
        get() = benefits ?: emptyList()

    override fun toString(): String {
        return "IapData(title=$title, sub_title=$sub_title, packs=$packs, text_bottom=$text_bottom, timeLimit=$timeLimit, benefits=$benefits)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable nested value is preceded by a presence int, 0 for null and 1 for present, and
     * each list then adds its size. For example, two packs write 1, 2 and then each pack's fields,
     * while null packs write only 0. Strings need no flag because Parcel.writeString records null
     * itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(sub_title)
        if (packs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(packs.size)
            for (i in packs) {
                i.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(text_bottom)
        if (timeLimit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            timeLimit.writeToParcel(parcel, flags)
        }
        if (benefits == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(benefits.size)
            for (i in benefits) {
                i.writeToParcel(parcel, flags)
            }
        }
    }
    companion object CREATOR : Parcelable.Creator<IapData> {

        /**
         * Fields must be read in exactly the order writeToParcel wrote them, since a Parcel
         * carries no field names. A list is rebuilt by reading its size and then that many
         * elements, so a written size of 0 gives an empty list, not null.
         */
        override fun createFromParcel(parcel: Parcel): IapData {
            val title = parcel.readString()
            val subTitle = parcel.readString()
            val iap = if (parcel.readInt() == 0) {
                null
            }else {
                ArrayList<IapPack>().apply {
                    var i = parcel.readInt()
                    while (i != 0) {
                        add(IapPack.createFromParcel(parcel))
                        i--
                    }
                }
            }
            val textBottom = parcel.readString()
            val timeLimit = if (parcel.readInt() == 0)  {
                null
            }else{
                TimeLimit.CREATOR.createFromParcel(parcel)
            }
            val benefits =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ArrayList<IapBenefit>().apply {
                        var i = parcel.readInt()
                        while (i != 0) {
                            add(IapBenefit.CREATOR.createFromParcel(parcel))
                            i--
                        }
                    }
                    }
            return IapData(
                title,
                subTitle,
                iap,
                textBottom,
                timeLimit,
                benefits
            )


        }

        override fun newArray(size: Int): Array<IapData?> {
            return arrayOfNulls(size)
        }
    }
}
