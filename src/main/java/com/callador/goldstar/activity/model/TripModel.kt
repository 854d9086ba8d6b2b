/*
 * Holds one trip of an asset, with its start and end coordinates, timestamps, addresses and a
 * status, and passes it between Android components through a hand-written Parcel layout. The
 * status is set from the ended flag at construction and by updateStatus, and hasTripStarted reads
 * it. Start and end points are packed into Location objects, which also feed a two-event timeline.
 * That timeline is built on the first getTimeLine call and cached until clearTimeLine drops it.
 * writeToParcel and Creator must write and read the fields in the same order.
 */
package com.callador.goldstar.activity.model

import android.os.Parcel
import android.os.Parcelable
import app.util.AppUtils
import app.util.DateTimeUtils
import com.android.consumerapp.model.Address
import com.android.consumerapp.model.Location
import com.android.consumerapp.model.trip.TimeLine
import com.android.consumerapp.model.trip.TimeLineEvent
import com.callador.goldstar.model.Event
import com.callador.goldstar.model.TripTimeLineDisplayModel
import com.callador.goldstar.model.TripTimeLineDisplayModel.TripStatus.MOVING
import com.callador.goldstar.model.TripTimeLineDisplayModel.TripStatus.STARTED
import com.callador.goldstar.model.TripTimeLineDisplayModel.TripStatus.STOPPED
import kotlinx.parcelize.parcelableCreator
import java.util.ArrayList

data class TripModel(
    val id: String,
    val assetId: String,
    val startLat: Double,
    val startLng: Double,
    val startDate: String,
    val endLat: Double,
    val endLng: Double,
    val endDate: String?,
    val numStops: Int,
    val ended: Boolean,
    val startAddress: Address?,
    val endAddress: Address?,
    var tripStatus: TripTimeLineDisplayModel.TripStatus
) : Parcelable {

    /**
     * Cache for getTimeLine; it is declared outside the constructor, so it is left out of equals,
     * hashCode, copy and the parcel, and a restored trip rebuilds it when asked.
     */
    private var mTimeLine: TimeLine? = null

    /**
     * Replaces whatever status was passed in, including one read from a parcel, so ended=true
     * gives STOPPED and ended=false gives STARTED.
     */
    init {
        // The status is always derived from whether the trip has ended
        tripStatus = ended.run {
            if (this) STOPPED else STARTED
        }
    }

    /**
     * True for STARTED or MOVING; MOVING appears only if a caller assigns tripStatus directly,
     * since this class sets only STARTED or STOPPED.
     */
    fun hasTripStarted(): Boolean{
        return tripStatus == STARTED || tripStatus == MOVING
    }

    /**
     * Builds a new Location on each call, so changes to the returned object do not reach this
     * trip.
     */
    fun getEndLocation(): Location {
        val location = Location()
        location.lat = endLat
        location.lng = endLng
        location.address = endAddress
        return location
    }

    fun getStartLocation(): Location {
        val location = Location()
        location.lat = startLat
        location.lng = startLng
        location.address = startAddress
        return location
    }

    /**
     * The first call builds the timeline, and later calls return that same instance until
     * clearTimeLine.
     */
    fun getTimeLine(): TimeLine? {
        if(mTimeLine == null) {
            setUpTimeLine()
        }
        return mTimeLine
    }

    /**
     * Empty string when no end time is known.
     */
    fun getTripElapsedTime(): String {
        return if(null == endDate) {
            ""
        } else DateTimeUtils.formatElapsedDuration(startDate, endDate)
    }

    /**
     * Measures from the start up to the current time, formatted as an ISO timestamp; empty once
     * the trip has ended.
     */
    fun getTripElapsedTimeForMoving(): String {
        return if(!ended){
            DateTimeUtils.formatElapsedDuration(startDate,
                DateTimeUtils.formatIsoTimestamp(System.currentTimeMillis()))
        }else{
            ""
        }

    }

    /**
     * Always produces exactly two events, a start at startDate and a stop at endDate, each with a
     * fresh id and zeroed numeric fields; endDate may be null here.
     */
    fun setUpTimeLine() {
        val timeLine = TimeLine()
        val timeLineEvents = ArrayList<TimeLineEvent>()
        val eventStart = Event(AppUtils.generateUuid(), getStartLocation(), "MOVE_START_ON",
            startDate, 0.0, "0.0", 0.0)
        val timeLineEventStart = TimeLineEvent()
        timeLineEventStart.event = eventStart
        timeLineEventStart.time = startDate
        timeLineEvents.add(timeLineEventStart)
        val eventEnd = Event(AppUtils.generateUuid(), getEndLocation(), "MOVE_STOP", endDate,
            0.0, "0.0", 0.0)
        val timeLineEventEnd = TimeLineEvent()
        timeLineEventEnd.event = eventEnd
        timeLineEventEnd.time = endDate
        timeLineEvents.add(timeLineEventEnd)
        timeLine.timeLineEvents.addAll(timeLineEvents)
        mTimeLine = timeLine
    }

    /**
     * Empties the event list before dropping it, so holders of the earlier TimeLine also see it
     * empty; the next getTimeLine rebuilds it.
     */
    fun clearTimeLine() {
        if(mTimeLine != null && mTimeLine!!.timeLineEvents != null) {
            mTimeLine!!.timeLineEvents.clear()
        }
        mTimeLine = null
    }

    /**
     * Resets tripStatus from ended, for example turning a caller-set MOVING back to STARTED while
     * ended is false.
     */
    fun updateStatus(){
        tripStatus = ended.run {
            if (this) STOPPED else STARTED
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(id)
            it.writeString(assetId)
            it.writeDouble(startLat)
            it.writeDouble(startLng)
            it.writeString(startDate)
            it.writeDouble(endLat)
            it.writeDouble(endLng)
            it.writeString(endDate)
            it.writeInt(numStops)
            // Written as 1 or 0; Creator treats any nonzero value as true.
            it.writeInt((if (ended) 1 else 0))
            // Each address is preceded by a 1 or 0 presence flag, which Creator reads to choose
            // between null and parsing an Address.
            if(startAddress == null) dest.writeInt(0) else {
                dest.writeInt(1)
                startAddress.writeToParcel(it, flags)
            }
            if(endAddress == null) dest.writeInt(0) else {
                dest.writeInt(1)
                endAddress.writeToParcel(it, flags)
            }
            // Stored by enum name; valueOf in Creator throws if the name is unknown.
            it.writeString(tripStatus.name)
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; the non-null asserts on id,
     * assetId, startDate and status fail on a parcel laid out otherwise.
     */
    class Creator : Parcelable.Creator<TripModel> {
        override fun createFromParcel(source: Parcel): TripModel = TripModel(
            source.readString()!!,
            source.readString()!!,
            source.readDouble(),
            source.readDouble(),
            source.readString()!!,
            source.readDouble(),
            source.readDouble(),
            source.readString(),
            source.readInt(),
            source.readInt() != 0,
            if (source.readInt() == 0) null else parcelableCreator<Address>().createFromParcel(source),
            if (source.readInt() == 0) null else parcelableCreator<Address>().createFromParcel(source),
            TripTimeLineDisplayModel.TripStatus.valueOf(source.readString()!!)
        )

        override fun newArray(size: Int): Array<TripModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable lookup
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TripModel> = Creator()
    }
}
