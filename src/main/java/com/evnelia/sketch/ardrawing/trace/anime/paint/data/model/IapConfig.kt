/*
 * Holds the paywall configuration: a variant string and a list of IapBody entries, written to a
 * Parcel with the same presence-flag scheme as IapBody. Callers ask shouldShowIapAtPosition
 * whether a paywall applies at a position, and get back the paywall name. getIapNavId turns that
 * name into a navigation destination id. listPacks reads packs only from the first entry.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IapConfig(
    val variant: String? = "",
    val iap_base: List<IapBody>? = null

) : Parcelable {

    val variantSafe: String get() = variant.orEmpty()

    companion object {
        const val LIMITED_OFFER = "limited_offer"
        const val ONE_PACK = "one_pack"
        const val ONE_PACK_MODE_NO_AD = "one_pack_mode_no_ad"
        const val ONE_PACK_MODE_NO_INTERNET = "one_pack_mode_no_internet"
        const val ONE_PACK_MODE_BENEFIT = "one_pack_mode_benefit"
        const val TWO_PACK = "two_pack"

        @JvmField
        val CREATOR: Parcelable.Creator<IapConfig> = object : Parcelable.Creator<IapConfig> {
            override fun createFromParcel(parcel: Parcel): IapConfig {
                return IapConfig(
                    variant = parcel.readString(),
                    iap_base = if (parcel.readInt() == 0) null else ArrayList<IapBody>().apply {
                        repeat(parcel.readInt()) {
                            add(IapBody.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<IapConfig?> = arrayOfNulls(size)
        }
    }

    /**
     * Takes packs only from the first IapBody, whatever its name, and gives an empty list if the
     * list, the first entry, its data or its packs are missing.
     */
    val listPacks: List<IapPack> get() =
        iap_base
            ?.firstOrNull()
            ?.data
            ?.packs.orEmpty()

    /**
     * Returns the first entry whose name matches, or null when there is none or iap_base is null;
     * later entries with the same name are ignored.
     */
    fun getIapBodyByName(paywallName: String) =
        iap_base?.firstOrNull { it.paywallName == paywallName }

    fun shouldShowIapAtPosition(iapPosition: IapPosition): Pair<Boolean, String> {
        return try {
            // Only the first body with each of the three known names is used, and a missing body
            // gives an empty map, so that paywall never matches.
            val onePack = iap_base?.firstOrNull { it.paywallName == ONE_PACK }?.positions.orEmpty()
            val twoPack = iap_base?.firstOrNull { it.paywallName == TWO_PACK }?.positions.orEmpty()
            val limitedOffer = iap_base?.firstOrNull { it.paywallName == LIMITED_OFFER }?.positions.orEmpty()
            // The order of the branches sets the priority: one pack, then two pack, then limited
            // offer. A position set to true in both two_pack and limited_offer returns (true,
            // "two_pack"), and a position that is false or absent everywhere returns (false, "").
            when {
                onePack[iapPosition.key] == true -> true to ONE_PACK
                twoPack[iapPosition.key] == true -> true to TWO_PACK
                limitedOffer[iapPosition.key] == true -> true to LIMITED_OFFER
                else -> false to ""
            }
        } catch (e: Exception) {
            // Any exception has its stack trace printed and is treated as not showing a paywall.
            e.printStackTrace()
            return false to ""
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order is variant, presence flag, count, then each body, which must match what
     * CREATOR reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(variant)
        if (iap_base == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iap_base.size)
            iap_base.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}

/**
 * Maps a paywall name to a navigation destination id, and unknown names fall back to the one-pack
 * screen. onePackMode matters only for one_pack, where only the no-internet mode picks a different
 * screen; the other modes, including the default, use the standard one-pack screen.
 */
fun String.getIapNavId(
    onePackMode: String = IapConfig.ONE_PACK_MODE_BENEFIT,
): Int {
    return when (this) {
        IapConfig.LIMITED_OFFER -> com.evnelia.sketch.ardrawing.trace.anime.paint.R.id.iapLimitedFragment
        IapConfig.ONE_PACK -> when (onePackMode) {
            IapConfig.ONE_PACK_MODE_NO_INTERNET -> com.evnelia.sketch.ardrawing.trace.anime.paint.R.id.iapPackOneNoInternetFragment
            else -> com.evnelia.sketch.ardrawing.trace.anime.paint.R.id.iapPackOneFragment
        }

        IapConfig.TWO_PACK -> com.evnelia.sketch.ardrawing.trace.anime.paint.R.id.iapPackTwoFragment
        else -> com.evnelia.sketch.ardrawing.trace.anime.paint.R.id.iapPackOneFragment
    }
}
