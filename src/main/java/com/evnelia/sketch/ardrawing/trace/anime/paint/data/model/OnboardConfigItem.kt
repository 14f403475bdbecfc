/*
 * Holds one onboarding screen's text and flags, parsed from JSON with Moshi using the snake_case
 * keys, and passes it between Android components through Parcelable. The Safe getters turn null
 * fields into an empty string or false. The item's name picks its drawable and its raw animation
 * from the two lookup lists in the companion. writeToParcel and CREATOR must handle the fields in
 * the same order, or values land in the wrong fields.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

import com.evnelia.sketch.ardrawing.trace.anime.paint.R

@Keep
data class OnboardConfigItem(
        @Json(name = "title") val title: String? = "",
        @Json(name = "sub_title") val subTitle: String? = "",
        @Json(name = "cta") val cta: String? = "",
        @Json(name = "show_rate_after_ob") val showRateAfterOB: Boolean? = false,
        @Json(name = "status") val status: Boolean? = false,
        @Json(name = "name") val name: String? = "",
        @Json(name = "is_animation") val isAnimation: Boolean? = false
) : Parcelable {
    fun getCtaSafe() = cta ?: ""
    fun getShowRateAfterOBSafe() = showRateAfterOB ?: false
    fun getStatusSafe() = status ?: false
    fun getSubTitleSafe() = subTitle ?: ""
    fun getTitleSafe() = title ?: ""

    /**
     * Takes the first pair whose key equals name, so "onboard_3" yields ic_ob3. A null or unlisted
     * name yields null.
     */
    fun getCurrentImgOb(): Int? {
        return listImageOB.find { it.first == name }?.second
    }

    /**
     * Does the same lookup in listAnimation, which has keys only for onboard_1 and onboard_2, so
     * "onboard_3" returns null here even though it has an image.
     */
    fun getCurrentAnimation(): Int? {
        return listAnimation.find { it.first == name }?.second
    }

    /**
     * Any name with the "onboard" prefix counts, for example "onboard_2". A null name gives false.
     */
    fun isOBType() = name?.startsWith("onboard") ?: false

    // Nullable booleans are written as a presence flag followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(cta)
        // For example, true writes 1 then 1, false writes 1 then 0, and null writes a single 0.
        if (showRateAfterOB == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showRateAfterOB) 1 else 0)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (status) 1 else 0)
        }
        parcel.writeString(name)
        if (isAnimation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAnimation) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_OB = "onboard"
        const val TYPE_CATEGORY = "category"

        /**
         * The four arguments fill title, subTitle, cta and showRateAfterOB by position. status,
         * name and isAnimation keep their defaults, so isOBType is false and both resource lookups
         * return null.
         */
        val CONFIG_ITEM_DEFAULT = OnboardConfigItem(
                "Learn to draw easily",
                "AR Drawing is the camera-based drawing tool that everyone loves the most.",
                "Continue",
                false
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<OnboardConfigItem> {
            override fun createFromParcel(parcel: Parcel): OnboardConfigItem {
                // Each boolean reads its presence flag first and reads a second int only when that
                // flag is nonzero. This matches how writeToParcel wrote one or two ints.
                return OnboardConfigItem(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<OnboardConfigItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The keys must equal the name values sent in the config for getCurrentImgOb to find a
         * drawable.
         */
        val listImageOB = listOf(
                "onboard_1" to   R.drawable.ic_ob1,
                "onboard_2" to  R.drawable.ic_ob2,
                "onboard_3" to R.drawable.ic_ob3
        )

        val listAnimation = listOf(
                "onboard_1" to R.raw.anim_ob_1,
                "onboard_2" to R.raw.anim_ob_2
                )
    }
}
