/*
 * Holds one trip's display data and carries it through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * exactly that order. Nullable strings and the timeline rely on the Parcel's own null handling,
 * while the event list gets an explicit flag and count. The computed properties build distance and
 * elapsed-time strings from the timeline and the dates each time they are read, and hasTripStarted
 * groups the statuses.
 */
package com.callador.goldstar.model

import android.os.Parcel
import android.os.Parcelable
import app.util.AppUtils
import app.util.DateTimeUtils
import com.android.consumerapp.model.trip.TimeLine
import kotlinx.parcelize.parcelableCreator

data class TripTimeLineDisplayModel(
    var tripNumber: Int,
    var timeline: TimeLine?,
    var tripDate: String,
    var alertCount: Int,
    var tripId: String,
    var rawEventList: ArrayList<Event>? = null,
    var tripStartDate: String,
    var tripStatus : TripStatus = TripStatus.UNKNOWN,
    var tripEndDate: String?,
    var isHFTP: Boolean
) : Parcelable {

    enum class TripStatus {
        STARTED, MOVING, STOPPED, UNKNOWN
    }

    /**
     * Every read must mirror writeToParcel field for field, since a reorder or an extra field on
     * one side shifts all later reads; the !! reads hold because those properties are non-null,
     * and TripStatus.valueOf throws on a name no constant has.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(TripTimeLineDisplayModel::class.java.classLoader),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        // A leading flag tells whether the event list was written at all
        if (parcel.readInt() == 0) {
            null
        } else {
            // The count comes from writeToParcel, so a flag of 1 followed by 3 means three Event
            // records follow back to back.
            val size = parcel.readInt()
            val array = ArrayList<Event>(size)
            repeat(size) {
               array.add(parcelableCreator<Event>().createFromParcel(parcel))
            }
            array
        },
        parcel.readString()!!,
        TripStatus.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tripNumber)
        // writeParcelable records null itself, so unlike the event list the timeline needs no
        // separate flag.
        parcel.writeParcelable(timeline, flags)
        parcel.writeString(tripDate)
        parcel.writeInt(alertCount)
        parcel.writeString(tripId)
        val list = rawEventList

        // Writing 0 for null, versus 1 plus the size, keeps a null list distinct from an empty one
        // when read back.
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach { element ->
                element.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(tripStartDate)
        // The status is stored by enum name, so renaming a constant makes valueOf throw for
        // parcels written with the old name.
        parcel.writeString(tripStatus.name)
        parcel.writeString(tripEndDate)
        // Stored as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (isHFTP) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the class's Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<TripTimeLineDisplayModel> {
        override fun createFromParcel(parcel: Parcel): TripTimeLineDisplayModel {
            return TripTimeLineDisplayModel(parcel)
        }

        override fun newArray(size: Int): Array<TripTimeLineDisplayModel?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Empty when the event list or the timeline is null, or the timeline has no events. Otherwise it
     * compares the first and last timeline events' odometers, taking a missing reading as 0.0.
     */
    val distanceCovered : String get() {
        // Only null is checked here; the list's contents are never read, so an empty non-null list
        // still yields a distance.
        val driveAlerts = this.rawEventList
        return if (driveAlerts == null) {
            ""
        } else {
            val mTimeline = timeline ?: return ""
            // Only the first and last events count, so a single event compares its odometer with
            // itself.
            val timeLineEvents = mTimeline.timeLineEvents?.takeIf { it.isNotEmpty() } ?: return ""

            val startOdoMeter = timeLineEvents.get(0).event?.odometer ?: 0.0
            val endOdoMeter = timeLineEvents.get(timeLineEvents.size - 1)
                .event?.odometer ?: 0.0

            AppUtils.formatDifference(startOdoMeter, endOdoMeter)
        }
    }

    val tripElapsedTime : String
    get() = DateTimeUtils.formatElapsedDuration(tripStartDate, tripEndDate)

    val tripElapsedTimeForMoving : String
        get() {
            // While the trip is moving, the current clock time ends the span, so the result
            // changes on every read.
            val currentDate = DateTimeUtils.formatIsoTimestamp(System.currentTimeMillis())
            return DateTimeUtils.formatElapsedDuration(tripStartDate, currentDate)
        }

    /**
     * STOPPED and UNKNOWN count as not started, and UNKNOWN is also the default status.
     */
    fun hasTripStarted(): Boolean {
        return tripStatus == TripStatus.STARTED || tripStatus == TripStatus.MOVING
    }
}
