/*
 * Defines the kinds of entries in a category list, each made Parcelable by hand. Every subtype
 * writes only its own fields with no type tag, so the reader must use the matching subtype's
 * CREATOR and read fields in the order they were written.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
sealed class CategoryListItem: Parcelable {

    @Keep
    data class MyRequestItem(
        val status: MyRequestStatus = MyRequestStatus.NO_REQUEST
    ) : CategoryListItem() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(status.name)
        }

        companion object CREATOR : Parcelable.Creator<MyRequestItem> {
            override fun createFromParcel(parcel: Parcel): MyRequestItem {
                // The status travels as its enum name; a missing or unknown name throws when read
                // back through !! or valueOf.
                return MyRequestItem(
                    MyRequestStatus.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<MyRequestItem?> = arrayOfNulls(size)
        }
    }

    @Keep
    data class FavouriteItem(
        val thumbnail: String,
    ) : CategoryListItem(){
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(thumbnail)
        }

        companion object CREATOR : Parcelable.Creator<FavouriteItem> {
            override fun createFromParcel(parcel: Parcel): FavouriteItem {
                // A null thumbnail string in the parcel makes !! throw.
                return FavouriteItem(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FavouriteItem?> = arrayOfNulls(size)
        }
    }

    @Keep
    data class CategoryItem(
        val categoryModel: CategoryModel
    ) : CategoryListItem() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The parcel layout is whatever CategoryModel writes, so createFromParcel below must
            // keep using CategoryModel.CREATOR to stay in step.
            categoryModel.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<CategoryItem> {
            override fun createFromParcel(parcel: Parcel): CategoryItem {
                return CategoryItem(CategoryModel.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<CategoryItem?> = arrayOfNulls(size)
        }
    }
}
