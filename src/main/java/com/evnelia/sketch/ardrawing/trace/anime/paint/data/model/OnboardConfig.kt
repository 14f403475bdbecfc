/*
 * Carries onboarding settings that Moshi parses from JSON (a variant name, whether ads show, and a
 * list of onboarding items) and passes them between components as a Parcelable. The fields stay
 * nullable, and the Safe getters give callers non-null fallbacks. Parceling writes a presence flag
 * before the nullable Boolean and the list, so null survives the round trip.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class OnboardConfig(
    @Json(name = "variant")
    val variant: String? = "",

    @Json(name = "ads_show")
    val adsShow: Boolean? = false,

    @Json(name = "ob_items")
    val obItems: List<OnboardConfigItem>? = emptyList()
) : Parcelable {

    /**
     * Each getter replaces null with an empty string, false or an empty list, so callers never
     * handle null.
     */
    val variantSafe: String get() = variant ?: ""
    val adsShowSafe: Boolean get() = adsShow ?: false
    val obItemsSafe: List<OnboardConfigItem> get() = obItems ?: emptyList()

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel looks up.
     */
    companion object CREATOR : Parcelable.Creator<OnboardConfig> {
        // Reads the variant string, which may be null. For adsShow and obItems it reads a flag,
        // where 0 means null. If the flag is set, adsShow reads a second Int for its value, and
        // obItems reads a count and then that many items. For example, adsShow=true reads 1,1,
        // while null reads only 0.
        override fun createFromParcel(parcel: Parcel): OnboardConfig {
            return OnboardConfig(
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else ArrayList<OnboardConfigItem>().apply { repeat(parcel.readInt()) { add(OnboardConfigItem.CREATOR.createFromParcel(parcel)) } } }
            )
        }

        override fun newArray(size: Int): Array<OnboardConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.variant)
        // Writes 1 and then the value when present, or only 0 for null, matching the flag that
        // createFromParcel reads.
        adsShow?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        obItems?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            // Each item follows the size, written by its own writeToParcel, so the reader can
            // rebuild exactly that many items with OnboardConfigItem.CREATOR.
            it.forEach { item -> item.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
