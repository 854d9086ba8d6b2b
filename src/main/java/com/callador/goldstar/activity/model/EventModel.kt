/*
 * EventModel is a Parcelable event record. It writes its fields in a fixed order, nests a Location
 * and an optional EventData in the same parcel, and CREATOR must read them back in that exact
 * order.
 */
package com.callador.goldstar.activity.model

import android.os.Parcel
import android.os.Parcelable

import com.android.consumerapp.model.Location

data class EventModel(val id: String?,
                      val type: String,
                      val location: Location,
                      val date: String,
                      val odometer: Double,
                      val batteryVoltage: Double?,
                      val speed: String?,
                      val eventData: EventData?) : Parcelable {

    // Nullable values are preceded by a presence flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        // Location writes into this parcel, so createFromParcel has to call Location.CREATOR at
        // the same point in the sequence.
        location.writeToParcel(dest, flags)
        dest.writeString(date)
        dest.writeDouble(odometer)
        if (batteryVoltage == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(batteryVoltage)
        }
        dest.writeString(speed)
        if (eventData == null) dest.writeInt(0) else {
            dest.writeInt(1)
            eventData.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventModel> {
        override fun createFromParcel(parcel: Parcel): EventModel {
            return EventModel(
                    parcel.readString(),
                    parcel.readString()!!,
                    Location.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else EventData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<EventModel?> {
            return arrayOfNulls(size)
        }
    }

}
