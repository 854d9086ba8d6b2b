/*
 * Stores a day's open and close times and serializes them to an Android Parcel, so writing and
 * reading must keep the same field order.
 */
package com.callador.goldstar.galrivo.model

import android.os.Parcel
import android.os.Parcelable

data class Hour(
    val close: String = "",
    val day: String = "",
    val open: String = ""
) : Parcelable {

    /** Parcelable Creator Class **/
    companion object CREATOR : Parcelable.Creator<Hour> {
        /**
         * Reads the strings back in the order writeToParcel wrote them (close, day, open); a null
         * string throws through !!.
         */
        override fun createFromParcel(parcel: Parcel): Hour {
            return Hour(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Hour?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(close)
        dest.writeString(day)
        dest.writeString(open)
    }
}
