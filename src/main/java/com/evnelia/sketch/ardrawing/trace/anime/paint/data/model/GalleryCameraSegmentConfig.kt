/*
 * Carries a variant, an ad type and an iap string, mapped from JSON by Moshi and passed between
 * components as a Parcelable. The companion names the expected variant values and two ad type
 * values.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class GalleryCameraSegmentConfig(
    @Json(name = "variant") val variant: String? = BASELINE,
    @Json(name = "ad_type") val adType: String? = "",
    @Json(name = "iap") val iap: String? = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is variant, adType, iap. createFromParcel must read in exactly this order, because
     * all three are strings and a mismatch would put values in the wrong fields without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(variant)
        parcel.writeString(adType)
        parcel.writeString(iap)
    }

    companion object {
        const val V_A = "vA"
        const val V_B = "vB"
        const val V_C = "vC"

        /**
         * These are the two adType values the companion defines. The class itself never checks
         * that adType matches either of them.
         */
        const val AD_TYPE_FULL = "full"
        const val AD_TYPE_REWARD = "interstitial"

        const val BASELINE = "baseline"

        @JvmField
        val CREATOR: Parcelable.Creator<GalleryCameraSegmentConfig> =
            object : Parcelable.Creator<GalleryCameraSegmentConfig> {
                override fun createFromParcel(parcel: Parcel): GalleryCameraSegmentConfig {
                    return GalleryCameraSegmentConfig(
                        variant = parcel.readString(),
                        adType = parcel.readString(),
                        iap = parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<GalleryCameraSegmentConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
