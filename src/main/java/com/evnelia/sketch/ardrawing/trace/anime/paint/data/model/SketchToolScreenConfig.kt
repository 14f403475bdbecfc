/*
 * Holds a screen's variant tag and its ordered tool list, either parsed by Moshi or rebuilt from a
 * Parcel. Writing emits the variant, then the tool count, then each tool through
 * SketchToolConfig.writeToParcel. Reading takes the count first and decodes exactly that many
 * tools with SketchToolConfig.CREATOR, so both sides must stay in step.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SketchToolScreenConfig(
    @Json(name = "variant")
    val variant: String? = BASELINE,

    @Json(name = "tools")
    val tools: List<SketchToolConfig> = emptyList(),
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(variant)
        // The count goes before the tools so the reader knows how many to decode; an empty list
        // writes only the variant and a zero.
        dest.writeInt(tools.size)
        tools.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SketchToolScreenConfig> {
        override fun createFromParcel(parcel: Parcel): SketchToolScreenConfig {
            // variant can come back null, since the property is nullable and writeString accepts
            // null.
            val variant = parcel.readString()
            val count = parcel.readInt()
            val tools = ArrayList<SketchToolConfig>(count).apply {
                repeat(count) { add(SketchToolConfig.CREATOR.createFromParcel(parcel)) }
            }
            return SketchToolScreenConfig(variant, tools)
        }

        override fun newArray(size: Int) = arrayOfNulls<SketchToolScreenConfig>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SketchToolScreenConfig> = Creator()

        const val BASELINE = "baseline"
        const val V_A = "vA"

        /**
         * Fallback config listing five tools by lowercase names, each of which fromName resolves
         * to an enum entry.
         */
        val DEFAULT_BASELINE = SketchToolScreenConfig(
            variant = BASELINE,
            tools = listOf(
                SketchToolConfig(name = "opacity"),
                SketchToolConfig(name = "lock"),
                SketchToolConfig(name = "record"),
                SketchToolConfig(name = "flash"),
                SketchToolConfig(name = "extend")
            )
        )
    }
}
