/*
 * Describes an app entry that Gson reads through the SerializedName keys and that Android passes
 * between components as a Parcelable. writeToParcel and CREATOR must agree on field order and
 * types, because a Parcel stores only values and no field names.
 */
package com.veltelix.ads.ads.veltelix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NativeApp(
    @SerializedName("title")
    val title: String,
    @SerializedName("icon_url")
    val iconUrl: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("rate")
    val rate: Float,
    @SerializedName("size")
    val size: String,
    @SerializedName("cover_url")
    val coverUrl: String,
    @SerializedName("package_name")
    val packageName: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(iconUrl)
        dest.writeString(description)
        // rate is written as a float in fourth position, so the reader must call readFloat at that
        // same position.
        dest.writeFloat(rate)
        dest.writeString(size)
        dest.writeString(coverUrl)
        dest.writeString(packageName)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeApp> = object : Parcelable.Creator<NativeApp> {
            // Reads the fields in the same order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel): NativeApp = NativeApp(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            // Builds typed arrays when a Parcel holds several NativeApp entries. Each slot starts
            // as null.
            override fun newArray(size: Int): Array<NativeApp?> = arrayOfNulls(size)
        }
    }
}
