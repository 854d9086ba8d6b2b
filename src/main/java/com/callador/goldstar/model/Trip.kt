/*
 * Trip holds one trip's identity, status, timeline and event lists, and derives distance,
 * duration, dates, locations and speeds from the first and last timeline entries and from the raw
 * events. Average speed divides getDistanceCoveredInMiles by getTripElapsedTimeInHours, and top
 * speed scans the raw events. Both store their results in private fields that writeToParcel
 * writes, so calling them before parcelling changes what is written. writeToParcel and
 * Creator.createFromParcel must write and read fields in the same fixed order. Most accessors
 * index the first or last timeline entry directly and throw on an empty timeline.
 */
package com.callador.goldstar.model

import android.os.Parcel
import android.os.Parcelable
import app.util.AppUtils
import app.util.DateTimeUtils
import com.android.consumerapp.model.Alert
import com.android.consumerapp.model.Location
import com.android.consumerapp.model.trip.TimeLine
import androidx.collection.ArrayMap
import kotlinx.parcelize.parcelableCreator
import java.util.Collections

/**
 * Every parameter has a default, so Trip() builds an empty trip with status UNKNOWN; Creator
 * passes all ten positionally, in the order they were parcelled.
 */
class Trip(
        var id: String = "",
        var number: Int = 0,
        private var topSpeed: Float = 0f,
        private var averageSpeed: Double = 0.0,
        var timeLine: TimeLine = TimeLine(),
        var tripStatus: TripTimeLineDisplayModel.TripStatus = TripTimeLineDisplayModel.TripStatus.UNKNOWN,
        var alertList: ArrayList<Alert> = ArrayList(),
        var alertTypeEventList: ArrayList<Event> = ArrayList(),
        var startEvent: Event = Event(),
        var rawEventList: ArrayList<Event> = ArrayList()
) : Parcelable {
    /**
     * alertCounter is compared in equals and hashCode but is not written to the parcel, so a
     * rebuilt copy starts with an empty map.
     */
    var alertCounter = ArrayMap<String, Int>()


    /**
     * Both STARTED and MOVING count as started; every other status, including UNKNOWN, returns
     * false.
     */
    fun hasTripStarted(): Boolean {
        return tripStatus == TripTimeLineDisplayModel.TripStatus.STARTED || tripStatus == TripTimeLineDisplayModel.TripStatus.MOVING
    }

    /**
     * Calculates the distance covered
     */
    @Suppress("UNUSED")
    fun getDistanceCovered(): String {
        // An empty timeline makes this index throw IndexOutOfBoundsException.
        val mileageBegin = timeLine.timeLineEvents[0].event.odometer
        val mileageEnd = timeLine.timeLineEvents[timeLine.timeLineEvents.size - 1].event.odometer
        return AppUtils.formatDifference(mileageBegin, mileageEnd)
    }

    /**
     * Calculates the distance covered in miles
     */
    fun getDistanceCoveredInMiles(): Double {
        val mileageBegin = timeLine.timeLineEvents[0].event.odometer
        val mileageEnd = timeLine.timeLineEvents[timeLine.timeLineEvents.size - 1].event.odometer
        // When the odometer difference is 0.0, the distance is summed instead from consecutive raw
        // event pairs, and below 0.12 the result is treated as zero distance.
        val distanceCovered = AppUtils.differenceOf(mileageBegin, mileageEnd)
        var totalDistance = 0.0
        if (distanceCovered == 0.0) {
            // With fewer than two raw events this range is empty and the sum stays 0.0.
            for (i in 0 until (rawEventList.size - 1)) {
                totalDistance += AppUtils.distanceBetweenEvents(rawEventList[i], rawEventList[i + 1])
            }
            return if (totalDistance >= 0.12) {
                totalDistance
            } else distanceCovered
        }
        // totalDistance is still 0.0 on this path, so a small or negative odometer difference
        // returns 0.0. Examples: a difference of 0.1 gives 0.0, 0.5 gives 0.5, and a difference of
        // 0.0 with a raw-event sum of 0.3 gives 0.3.
        return if (distanceCovered <= 0.12) {
            totalDistance
        } else distanceCovered
    }

    /**
     * Returns the trip elapsed time formatted
     */
    fun getTripElapsedTime(): String {
        return if (timeLine.timeLineEvents.isNotEmpty()) {
            val start = timeLine.timeLineEvents[0].time
            val end = timeLine.timeLineEvents[timeLine.timeLineEvents.size - 1].time

            DateTimeUtils.formatElapsedDuration(start, end)
        } else ""
    }

    /**
     * Returns the trip elapsed time for on going trip formatted
     */
    fun getTripElapsedTimeForMoving(): String {
        return if (timeLine.timeLineEvents.isNotEmpty()) {
            val start = timeLine.timeLineEvents[0].time
            // The end is the current time, formatted with formatIsoTimestamp so that it is passed
            // in the same way as the first entry's time.
            val end = DateTimeUtils.formatIsoTimestamp(System.currentTimeMillis())

            DateTimeUtils.formatElapsedDuration(start, end)
        } else ""
    }

    /**
     * Returns the  trip elapsed time in minutes
     */
    fun getTripElapsedTimeInMinute(): Int {
        return if (timeLine.timeLineEvents.isNotEmpty()) {
            val start = timeLine.timeLineEvents[0].time
            val end = timeLine.timeLineEvents[timeLine.timeLineEvents.size - 1].time

            DateTimeUtils.getDurationMinutes(start, end).toInt()
        } else 0
    }

    /**
     * Returns the  trip elapsed time in hours
     */
    private fun getTripElapsedTimeInHours(): Double {
        return if (timeLine.timeLineEvents.isNotEmpty()) {
            val start = timeLine.timeLineEvents[0].time
            val end = timeLine.timeLineEvents[timeLine.timeLineEvents.size - 1].time

            // toInt truncates, so the result changes in whole-minute steps. For example, 90
            // minutes gives 1.5 hours. A duration under one minute gives 0.0, and
            // getAverageSpeed's double division then yields Infinity or NaN instead of throwing.
            val totalTimeInMinutes = DateTimeUtils.getDurationMinutesWithinDay(start, end).toInt()
            totalTimeInMinutes / 60.toDouble()
        } else 0.toDouble()
    }

    /**
     * Returns the start date for a specific trip
     */
    fun getStartDate(): String {
        val start = timeLine.timeLineEvents[0].event

        // A null date becomes an empty string, but an empty timeline throws before reaching this
        // line.
        return start.date ?: ""
    }

    /**
     * Returns the end date for a specific trip
     */
    fun getEndDate(): String {
        val end = timeLine.timeLineEvents[timeLine.timeLineEvents.size - 1].event

        return end.date ?: ""
    }

    /**
     * Returns the starting location for a specific trip
     */
    fun getStartLocation(): Location {
        return timeLine.timeLineEvents[0].event.location

    }

    /**
     * Returns the end location for a specific trip
     */
    fun getEndLocation(): Location {
        val end = timeLine.timeLineEvents[timeLine.timeLineEvents.size - 1].event

        return end.location
    }

    /**
     * Returns the top speed for a specific trip
     */
    @Suppress("UNUSED")
    fun getTopSpeed(): Float {
        val topSpeed = ArrayList<Float>()

        // A null speed counts as 0. An empty rawEventList makes Collections.max throw. The result
        // is cached in topSpeed.
        repeat(this.rawEventList.size) {
            // A speed string that is not numeric makes toFloat throw NumberFormatException.
            topSpeed.add((rawEventList[it].speed ?: "0").toFloat())
        }
        this.topSpeed = Collections.max(topSpeed)
        return this.topSpeed
    }

    /**
     * Returns the average speed for a specific trip
     */
    @Suppress("UNUSED")
    fun getAverageSpeed(): Double {
        // The quotient is stored in averageSpeed, which writeToParcel writes.
        this.averageSpeed = getDistanceCoveredInMiles() / getTripElapsedTimeInHours()
        return this.averageSpeed
    }

    // Number, speeds and start event are not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Trip) return false
        return id == other.id &&
                tripStatus == other.tripStatus &&
                timeLine == other.timeLine &&
                alertList == other.alertList &&
                alertTypeEventList == other.alertTypeEventList &&
                rawEventList == other.rawEventList &&
                alertCounter == other.alertCounter
    }

    /**
     * Uses exactly the fields compared in equals, so equal trips produce equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + timeLine.hashCode()
        result = 31 * result + tripStatus.hashCode()
        result = 31 * result + alertList.hashCode()
        result = 31 * result + alertTypeEventList.hashCode()
        result = 31 * result + rawEventList.hashCode()
        result = 31 * result + alertCounter.hashCode()
        return result
    }

    /**
     * Internal Parcelable response
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field's position in the stream is fixed, and Creator reads them back in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeInt(this.number)
        dest.writeFloat(this.topSpeed)
        dest.writeDouble(this.averageSpeed)
        dest.writeParcelable(this.timeLine, flags)
        // The status is written by its enum name and restored with valueOf, so renaming a constant
        // breaks parcels written earlier.
        dest.writeString(this.tripStatus.name)
        // Each list is preceded by its size, which the reader uses as its repeat count.
        dest.writeInt(this.alertList.size)
        for (n in this.alertList) {
            dest.writeParcelable(n, flags)
        }
        dest.writeInt(this.alertTypeEventList.size)
        for (n in this.alertTypeEventList) {
            // Events are written through their own writeToParcel with no class header, which
            // matches Creator reading them with parcelableCreator<Event>() directly.
            n.writeToParcel(dest, flags)
        }
        // Exactly one startEvent is always written, without a count, between the two event lists.
        this.startEvent.writeToParcel(dest, flags)
        dest.writeInt(this.rawEventList.size)
        for (n in this.rawEventList) {
            n.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<Trip> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): Trip = Trip(
                source.readString()!!,
                source.readInt(),
                source.readFloat(),
                source.readDouble(),
                source.readParcelable(Trip::class.java.classLoader)!!,
                TripTimeLineDisplayModel.TripStatus.valueOf(source.readString()!!),
                ArrayList<Alert?>().apply {
                    repeat(source.readInt()) {
                        add(source.readParcelable(Trip::class.java.classLoader))
                    }
                } as ArrayList<Alert>,
                ArrayList<Event>().apply {
                    repeat(source.readInt()) {
                        add(parcelableCreator<Event>().createFromParcel(source))
                    }
                },
                parcelableCreator<Event>().createFromParcel(source),
                ArrayList<Event>().apply {
                    repeat(source.readInt()) {
                        add(parcelableCreator<Event>().createFromParcel(source))
                    }
                }
        )

        /**
         * newArray returns a null-filled array of the requested size, for parcel code that reads
         * Trip arrays.
         */
        override fun newArray(size: Int): Array<Trip?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Trip> = Creator()
    }
}
