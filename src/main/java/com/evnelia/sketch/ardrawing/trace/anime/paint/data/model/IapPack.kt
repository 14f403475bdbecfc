/*
 * Describes one purchasable pack on the purchase screen: its product id, the texts around the
 * call-to-action button and its pricing numbers. Fields hold parsed values that may be null, and
 * the Safe getters fall back to an empty string, a default product id, a divisor of 1 or button
 * texts from the companion constants. The description lines and the title can hold placeholder
 * tokens, which getDes1Safe, getDes2Safe, getDes3Safe and getTitleLimitedOffer fill with a price
 * string the caller supplies. The pack is Parcelable, with a flag-prefixed layout for nullable
 * numbers, and the companion also holds three preset packs.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep

data class IapPack(
    /**
     * Product id to subscribe on Google store
     */
    val product_id: String? = null,

    /**
     * Label near CTA button
     */
    val label: String? = null,

    /**
     * product title
     */
    val title: String? = null,

    /**
     * Text at line 1
     */
    val des_1: String? = null,

    /**
     * Text at line 2
     */
    val des_2: String? = null,

    /**
     * Text at line 3
     */
    val des_3: String? = null,

    /**
     * Number for anchor price
     */
    val multiplier: Float? = null,

    /**
     * Number for calculate (true price / divisor = price per division )
     */
    val divisor: Int? = 1,

    /**
     * Text on CTA button
     */
    val cta_text: String? = null,

    /**
     * Text under CTA button
     */
    val extra_text: String? = null,

    /**
     * Whether this pack is the default pack
     */
    val default: Boolean? = null) : Parcelable {

    /**
     * A missing product id falls back to DEFAULT_PRODUCT_ID, the same id that PACK_1 uses.
     */
    val productIdSafe: String
        get() = product_id ?: DEFAULT_PRODUCT_ID

    val labelSafe: String
        get() = label ?: ""

    val titleSafe: String
        get() = title ?: ""

    /**
     * Replaces every {anchor_price} token, ignoring case, with the given price; for PACK_1 and
     * "$0.99" the result is "$0.99/ week". A null des_1 or any exception gives an empty string.
     */
    fun getDes1Safe(weekPrice: String): String {
        return try {
            des_1?.replace(KEY_ANCHOR_KEY, weekPrice, true) ?: ""
        } catch (th: Exception) {
            th.printStackTrace()
            ""
        }
    }

    /**
     * Fills {price} tokens instead of {anchor_price}. PACK_2, whose des_2 is only the token,
     * returns the price string itself, and PACK_1 with "$29.99" gives "Just $29.99 for a year".
     */
    fun getDes2Safe(yearPrice: String): String {
        return try {
            des_2?.replace(KEY_PRICE_KEY, yearPrice, true) ?: ""
        } catch (th: Exception) {
            th.printStackTrace()
            ""
        }
    }

    /**
     * Works like getDes2Safe but on des_3, which all three preset packs leave null, so a preset
     * returns an empty string here.
     */
    fun getDes3Safe(yearPrice: String): String {
        return try {
            des_3?.replace(KEY_PRICE_KEY, yearPrice, true) ?: ""
        } catch (th: Exception) {
            th.printStackTrace()
            ""
        }
    }

    val divisorSafe: Int
        get() = divisor ?: 1

    val ctaTextSafe: String
        get() = cta_text ?: DEFAULT_CTA_TEXT

    val extraTextSafe: String
        get() = extra_text ?: DEFAULT_EXTRA_TEXT

    /**
     * Sets the JVM getter name to getIsDefaultSafe rather than the isDefaultSafe name Kotlin would
     * generate for an is-prefixed property.
     */
    @get:JvmName("getIsDefaultSafe")
    val isDefaultSafe: Boolean
        get() = default ?: false

    /**
     * Fills {anchor_price} in the title so a title can show a price; the preset titles contain no
     * token and come back unchanged.
     */
    fun getTitleLimitedOffer(weekPrice: String): String {
        return try {
            title?.replace(KEY_ANCHOR_KEY, weekPrice, true) ?: ""
        } catch (th: Exception) {
            th.printStackTrace()
            ""
        }
    }

    override fun toString(): String {
        return "IapPack(product_id=$product_id, label=$label, title=$title, des_1=$des_1, des_2=$des_2, des_3=$des_3, multiplier=$multiplier, divisor=$divisor, cta_text=$cta_text, extra_text=$extra_text, default=$default)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * multiplier, divisor and default each write a presence int first and then their value; the
     * Boolean is stored as an int, so a true default writes 1 and then 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(product_id)
        parcel.writeString(label)
        parcel.writeString(title)
        parcel.writeString(des_1)
        parcel.writeString(des_2)
        parcel.writeString(des_3)
        if (multiplier == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(multiplier)
        }
        if (divisor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(divisor)
        }
        parcel.writeString(cta_text)
        parcel.writeString(extra_text)
        if (default == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt((if (default) 1 else 0))
        }
    }
    companion object CREATOR : Parcelable.Creator<IapPack> {
        /**
         * Reads fields in writeToParcel order. Each flag is read before its value because Kotlin
         * evaluates constructor arguments from left to right, and any nonzero stored int decodes
         * as true for default.
         */
        override fun createFromParcel(parcel: Parcel): IapPack {
            return IapPack(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
               if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<IapPack?> {
            return arrayOfNulls(size)
        }
        const val KEY_ANCHOR_KEY = "{anchor_price}"
        const val KEY_PRICE_KEY = "{price}"
        const val DEFAULT_PRODUCT_ID = "ds_android_yearly"
        const val DEFAULT_CTA_TEXT = "Continue"
        const val DEFAULT_EXTRA_TEXT = "Cancel Anytime"
        /**
         * Of the three built-in packs, only PACK_2 sets default to true, and only PACK_1 uses a
         * divisor other than 1, namely 52.
         */
        val PACK_1 = IapPack(
            product_id = DEFAULT_PRODUCT_ID,
            label = "BEST OFFER",
            title = "Yearly",
            des_1 = "$KEY_ANCHOR_KEY/ week",
            des_2 = "Just $KEY_PRICE_KEY for a year",
            des_3 = null,
            multiplier = null,
            divisor = 52,
            cta_text = "Start 3 days free",
            extra_text = "You don’t need to pay now",
            default = false

        )
        val PACK_2 = IapPack(
            product_id = "ds_android_week2",
            label = null,
            title = "Weekly",
            des_1 = "$KEY_ANCHOR_KEY/ week",
            des_2 = KEY_PRICE_KEY,
            des_3 = null,
            multiplier = null,
            divisor = 1,
            cta_text = DEFAULT_CTA_TEXT,
            extra_text = DEFAULT_EXTRA_TEXT,
            default = true
        )
        val PACK_3 = IapPack(
            product_id = "ds_android_week3_1",
            label = null,
            title = "Weekly",
            des_1 = "Just$KEY_ANCHOR_KEY/ Week",
            des_2 = "after 3 days free trial",
            des_3 = null,
            multiplier = null,
            divisor = 1,
            cta_text = "Try for Free",
            extra_text = DEFAULT_EXTRA_TEXT,
            default = false
        )
    }
}
