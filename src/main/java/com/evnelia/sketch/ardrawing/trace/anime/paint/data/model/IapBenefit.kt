/*
 * Describes one purchase benefit with an image, a title and a status string, and gives non-null
 * views of them. imageSafe and titleSafe turn null into an empty string, and benefitStatus maps
 * status onto IapBenefitType.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IapBenefit(
    val image: String? = "",
    val title: String? = "",
    val status: String? = "",
) : Parcelable {

    val imageSafe: String
        get() = image ?: ""

    val titleSafe: String
        get() = title ?: ""

    /**
     * Matching ignores case, so "premium" or "Premium" give PREMIUM. Null, "ALL" and any unknown
     * text such as "vip" all give ALL.
     */
    val benefitStatus: IapBenefitType
        get() = when (status?.uppercase()) {
            "ALL" -> IapBenefitType.ALL
            "PREMIUM" -> IapBenefitType.PREMIUM
            else -> IapBenefitType.ALL
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the three raw strings are parcelled. The derived getters recompute from them after
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(title)
        parcel.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IapBenefit> =
            object : Parcelable.Creator<IapBenefit> {
                override fun createFromParcel(parcel: Parcel): IapBenefit {
                    return IapBenefit(
                        image = parcel.readString(),
                        title = parcel.readString(),
                        status = parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<IapBenefit?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
