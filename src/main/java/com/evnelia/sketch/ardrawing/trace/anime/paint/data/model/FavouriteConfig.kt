/*
 * Holds a variant string and a button-order string, read from JSON through Moshi key names and
 * passed between Android components as a Parcelable. When built in Kotlin without arguments,
 * variant defaults to BASE_LINE and buttonOrder to an empty string.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class FavouriteConfig(
    @Json(name = "variant") val variant: String? = BASE_LINE,
    @Json(name = "button_order") val buttonOrder: String? = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The two strings are written in a fixed order, variant then buttonOrder, and createFromParcel
     * reads them back in that order, so any added field must change both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(variant)
        parcel.writeString(buttonOrder)
    }

    companion object {
        const val V_A = "vA"
        const val V_B = "vB"

        const val BASE_LINE = "baseLine"

        @JvmField
        val CREATOR: Parcelable.Creator<FavouriteConfig> =
            object : Parcelable.Creator<FavouriteConfig> {
                override fun createFromParcel(parcel: Parcel): FavouriteConfig {
                    return FavouriteConfig(
                        variant = parcel.readString(),
                        buttonOrder = parcel.readString(),
                       )
                }

                override fun newArray(size: Int): Array<FavouriteConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
