/*
 * Tracks current and total page counts and writes both as ints to an Android Parcel, so read order
 * must match write order.
 */
package com.callador.goldstar.galrivo.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Both fields are var, so an instance can be updated after it is created.
 */
data class Pagination(
    var current_page: Int = 0,
    var total_pages: Int = 0
) : Parcelable {

    /** Parcelable Creator Class **/
    companion object CREATOR : Parcelable.Creator<Pagination> {
        /**
         * Reads current_page first and then total_pages, matching writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Pagination {
            return Pagination(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Pagination?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(current_page)
        dest.writeInt(total_pages)
    }
}
