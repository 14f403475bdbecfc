/*
 * Carries a single variant string, mapped from the JSON key "variant" by Moshi and parcelled as
 * one string. It defaults to BASELINE.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class FlowImportImageConfig(
    @Json(name = "variant") val variant: String? = BASELINE,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(variant)
    }

    companion object {
        const val V_A = "vA"
        const val V_B = "vB"
        const val V_C = "vC"

        const val BASELINE = "baseLine"

        @JvmField
        val CREATOR: Parcelable.Creator<FlowImportImageConfig> =
            object : Parcelable.Creator<FlowImportImageConfig> {
                // Reads back the one string that writeToParcel wrote. A null written there comes
                // back as null, not as BASELINE, because the constructor receives the value
                // explicitly.
                override fun createFromParcel(parcel: Parcel): FlowImportImageConfig {
                    return FlowImportImageConfig(
                        variant = parcel.readString(),
                       )
                }

                override fun newArray(size: Int): Array<FlowImportImageConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
