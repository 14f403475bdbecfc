/*
 * Describes one toolbar tool as Moshi reads it from JSON keys, and carries it across a Parcel.
 * writeToParcel writes the four fields in a fixed order, and Creator reads them back in that same
 * order.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SketchToolConfig(
    @Json(name = "name")
    val name: String = "",

    @Json(name = "icon_res_name")
    val iconResName: String = "",

    @Json(name = "label_string")
    val labelString: String = "",

    @Json(name = "child_function")
    val childFunction: List<String> = emptyList(),
) : Parcelable {
    
    /**
     * Check if this tool is a composite tool (has child functions or is the "OPACITY" tool)
     */
    fun isComposite(): Boolean {
        // The name check is case-sensitive, so "OPACITY" counts and "opacity" does not unless
        // childFunction has entries; toFunction matches names case-insensitively.
        return childFunction.isNotEmpty() || name == "OPACITY"
    }
    
    /**
     * Convert this config to a SketchToolFunction enum
     */
    fun toFunction(): SketchToolFunction? {
        // Returns null when no enum functionName matches the name.
        return SketchToolFunction.fromName(name)
    }

    /**
     * This field order is the wire format. createFromParcel reads by position, so reordering only
     * one side shifts every value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(iconResName)
        dest.writeString(labelString)
        dest.writeStringList(childFunction)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SketchToolConfig> {
        override fun createFromParcel(parcel: Parcel): SketchToolConfig {
            return SketchToolConfig(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<SketchToolConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SketchToolConfig> = Creator()
    }
}
