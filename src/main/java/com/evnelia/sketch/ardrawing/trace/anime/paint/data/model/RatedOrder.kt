/*
 * Records a rating for an order, stamped with the current epoch milliseconds unless a timestamp is
 * passed, and parcels its three fields in a fixed order.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RatedOrder(
    val orderId: String,
    val rating: Int,
    val timestamp: Long = System.currentTimeMillis()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeInt(rating)
        dest.writeLong(timestamp)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RatedOrder> {
        /**
         * Reads in the order writeToParcel wrote the fields, and a null orderId throws here.
         */
        override fun createFromParcel(parcel: Parcel): RatedOrder = RatedOrder(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong()
        )

        override fun newArray(size: Int): Array<RatedOrder?> = arrayOfNulls(size)
    }
}
