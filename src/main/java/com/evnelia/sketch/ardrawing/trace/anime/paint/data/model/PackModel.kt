/*
 * Describes a category pack with a title, a thumbnail URL, key lists and a category key, and sends
 * it through Parcelable. Null lists are read through Safe getters that return an empty list. The
 * pack's data list is not taken from listModel. Instead, AppConfigs loads it by keyCategory each
 * time it is read. CREATOR reads the fields in exactly the order writeToParcel writes them.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import app.ui2.AppConfigs

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PackModel(
        val title: String,
        val imageCategoryUrl: String,
        val listModel: List<String>? = emptyList(),
        val listLockModel: List<String>? = emptyList(),
        val listNewModel: List<String>? = emptyList(),
        val keyCategory: String,
        val filterKey: List<String>? = emptyList()
) : Parcelable {
    val listLockModelSafe get() = listLockModel ?: emptyList()
    val listNewModelSafe get() = listNewModel ?: emptyList()
    /**
     * This is evaluated again on every access, with no caching, and it never reads listModel.
     */
    val listDataModelSafe get() = AppConfigs.loadList(String::class.java, keyCategory)
    fun getThumbnail() = imageCategoryUrl

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(imageCategoryUrl)
        parcel.writeStringList(listModel)
        parcel.writeStringList(listLockModel)
        parcel.writeStringList(listNewModel)
        parcel.writeString(keyCategory)
        parcel.writeStringList(filterKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PackModel> {
        override fun createFromParcel(parcel: Parcel): PackModel {
            // The !! calls throw if a required string comes back null. createStringArrayList gives
            // null for a list that was written as null, so the nullable lists keep their null.
            return PackModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.readString()!!,
                    parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<PackModel?> {
            return arrayOfNulls(size)
        }
    }
}
