/*
 * Holds the settings for one paywall entry: its name, its style, a limited-offer flag,
 * per-position on/off flags and the nested IapData. Moshi reads it using the @Json field names. It
 * also moves through an Android Parcel using a hand-written writeToParcel and CREATOR, and the two
 * must read and write the same fields in the same order. Each nullable field is preceded by a 0/1
 * presence int. The style string is mapped to the theme enums of two pack layouts.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.iap.Iap2PackTheme
import app.drarelix.Iap1PackTheme
import com.squareup.moshi.Json

@Keep
data class IapBody(
    @Json(name = "paywall_name") val paywallName: String? = "",
    @Json(name = "style") val style: String? = STYLE_BASELINE,
    @Json(name = "limited_offer") val isLimitedOffer: Boolean? = null,
    val positions: Map<String, Boolean>? = null,
    val data: IapData? = null,

    ) : Parcelable {

    companion object {
        const val STYLE_BASELINE = "BaseLine"
        const val STYLE_CHRISTMAS = "Christmas"

        @JvmField
        val CREATOR: Parcelable.Creator<IapBody> = object : Parcelable.Creator<IapBody> {
            override fun createFromParcel(parcel: Parcel): IapBody {
                // Fields are read in exactly the order writeToParcel wrote them, so a change to
                // either side must be made in both.
                return IapBody(
                    paywallName = parcel.readString(),
                    style = parcel.readString(),
                    isLimitedOffer = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    positions = if (parcel.readInt() == 0) null else {
                        // After the presence flag the map is stored as a count followed by that
                        // many pairs of a string key and a 0/1 int. For example, {"home": true}
                        // becomes 1, 1, "home", 1, and the LinkedHashMap keeps the keys in the
                        // order they were written.
                        val size = parcel.readInt()
                        val map = LinkedHashMap<String?, Boolean>(size)
                        repeat(size) {
                            val key = parcel.readString()
                            val value = parcel.readInt() != 0
                            map[key] = value
                        }
                        // Keys are stored as read from the parcel, without null checks
                        @Suppress("UNCHECKED_CAST")
                        map as Map<String, Boolean>
                    },
                    data = if (parcel.readInt() == 0) null else IapData.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<IapBody?> = arrayOfNulls(size)
        }
    }

    /**
     * Any style other than "Christmas", including null or an unknown value, gives BASELINE, so the
     * explicit BASELINE branch gives the same result as else.
     */
    val iap1packTheme: Iap1PackTheme
        get() = when (style) {
            STYLE_CHRISTMAS -> Iap1PackTheme.CHRISTMAS
            STYLE_BASELINE -> Iap1PackTheme.BASELINE
            else -> Iap1PackTheme.BASELINE
        }

    val iap2packTheme: Iap2PackTheme
        get() = when (style) {
            STYLE_CHRISTMAS -> Iap2PackTheme.CHRISTMAS
            STYLE_BASELINE -> Iap2PackTheme.BASELINE
            else -> Iap2PackTheme.BASELINE
        }

    /**
     * Each access builds a new default IapData when data is null, and it is not stored back into
     * this object.
     */
    val iapDataSafe: IapData get() = data ?: IapData()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paywallName)
        parcel.writeString(style)
        // Because a presence flag is written before the value, null, false and true are written as
        // (0), (1, 0) and (1, 1).
        if (isLimitedOffer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLimitedOffer == true) 1 else 0)
        }
        if (positions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the entries so the reader knows how many key/value pairs
            // to read.
            parcel.writeInt(positions.size)
            for ((key, value) in positions) {
                parcel.writeString(key)
                parcel.writeInt(if (value) 1 else 0)
            }
        }
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested data is written with the same flags, and IapData.CREATOR must read
            // exactly these bytes for the fields that follow to line up.
            data.writeToParcel(parcel, flags)
        }
    }
}
