/*
 * Makes a longitude/latitude pair passable through an Android Parcel, with either coordinate
 * allowed to be null. writeToParcel and CREATOR.createFromParcel must handle lng then lat in the
 * same order, because the parcel stores only ordered values and no field names.
 */
package com.callador.goldstar.model

import android.os.Parcel
import android.os.Parcelable

data class PointModel(
    var lng: Double? = null,
    var lat: Double? = null
) : Parcelable {

    // Each nullable value is written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The property is copied into a local val because a mutable var cannot be smart-cast to
        // non-null after the null check.
        val lng = lng
        if (lng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lng)
        }
        val lat = lat
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PointModel> {
        override fun createFromParcel(parcel: Parcel): PointModel {
            // Example: lng=null, lat=2.5 writes 0, 1, 2.5; reading gives flag 0 so lng is null,
            // then flag 1 so lat reads 2.5.
            return PointModel(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<PointModel?> {
            return arrayOfNulls(size)
        }
    }

}
