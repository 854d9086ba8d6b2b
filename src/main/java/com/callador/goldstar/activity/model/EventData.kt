/*
 * EventData is a Parcelable holder for an optional geofence id and name. writeToParcel writes both
 * strings and CREATOR reads them back in the same order. The empty-argument defaults allow an
 * instance with both fields null.
 */
package com.callador.goldstar.activity.model

import android.os.Parcel
import android.os.Parcelable

data class EventData(var geofenceId: String? = null,
                     var geofenceName: String? = null) : Parcelable {

    /**
     * The write order (id, then name) must match the read order in createFromParcel, because a
     * Parcel stores values by position, not by key.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(geofenceId)
        dest.writeString(geofenceName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventData> {
        override fun createFromParcel(parcel: Parcel): EventData {
            return EventData(
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<EventData?> {
            return arrayOfNulls(size)
        }
    }

}
