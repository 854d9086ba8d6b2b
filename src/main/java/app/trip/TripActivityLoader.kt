/*
 * Turns a fetched event list into trips and hourly dashboard metrics, holding the working state in
 * fields of an injected singleton. buildActivityData reverses the events and walks them with a
 * one-event look-ahead. Each event is first filed as an alert, then passed to processEvent, which
 * runs the trip state machine over currentTrip, then to accumulateMetrics, which credits time and
 * distance to the event's hour while tripActive is set. A trip closes on a stop event or when the
 * look-ahead gap exceeds AppConfig.tripGapMinutes, and finishTrip then compacts its timeline.
 * After the walk, an open trip is settled against the current time, and the metrics are finalised,
 * logged, cached and returned in the same ActivityData object.
 */
package app.trip

import android.util.Log
import app.config.AppConfig
import app.util.AppUtils
import app.util.DateTimeUtils
import app.util.SessionCache
import com.android.consumerapp.model.trip.TimeLineEvent
import com.google.gson.Gson
import com.callador.goldstar.model.ActivityData
import com.callador.goldstar.model.DashboardMetrics
import com.callador.goldstar.model.Event
import com.callador.goldstar.model.EventsCollection
import com.callador.goldstar.model.Trip
import com.callador.goldstar.model.TripTimeLineDisplayModel.TripStatus.MOVING
import com.callador.goldstar.model.TripTimeLineDisplayModel.TripStatus.STARTED
import com.callador.goldstar.model.TripTimeLineDisplayModel.TripStatus.STOPPED
import com.callador.goldstar.model.TripTimeLineDisplayModel.TripStatus.UNKNOWN
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class TripActivityLoader @Inject constructor() {
    /**
     * Prefixed to the requested start date to form the SessionCache key for the built
     * ActivityData.
     */
    private val cacheKeyPrefix = "ActivityData_"
    private var startDate: String = ""
    /**
     * Used in place of the next event's date when the last event is processed; if it is null,
     * isWithinTripGap returns false there, so no trip starts on the last event and a running trip
     * is closed.
     */
    private var endDate: String? = ""
    private var metrics = DashboardMetrics()
    private var activityData = ActivityData()
    private var events: MutableList<Event> = ArrayList()
    /**
     * Keyed by hour 0 to 23 once initHourlyBuckets has run; logTripSummary relies on every one of
     * those keys being present.
     */
    private var eventsByHour = HashMap<Int, ArrayList<Event>>()
    private var alertEvents: MutableList<Event> = ArrayList()
    private var timeDurationByHour = HashMap<Int, Double>()
    private var distanceByHour = HashMap<Int, Double>()
    /**
     * Newest trip first, because finished trips are inserted at index 0; its size also numbers the
     * next trip.
     */
    private var trips: MutableList<Trip> = ArrayList()
    /**
     * The trip being assembled; null until buildActivityData sets it, and processEvent does
     * nothing while it is null.
     */
    private var currentTrip: Trip? = null
    /**
     * Set by start and movement events and by events that open a trip, and cleared by stops and
     * expiries; accumulateMetrics credits an interval only while it is true.
     */
    private var tripActive = false
    /**
     * buildActivityData refills the hourly buckets but never clears trips, alertEvents, metrics or
     * activityData, so on this singleton a second build without this call adds to the first
     * build's results.
     */
    fun reset() {
        eventsByHour = HashMap()
        timeDurationByHour = HashMap()
        distanceByHour = HashMap()
        metrics = DashboardMetrics()
        activityData = ActivityData()
        trips = ArrayList()
        currentTrip = null
        alertEvents = ArrayList()
        events = ArrayList()
        tripActive = false

        startDate = ""
        endDate = ""
    }
    /**
     * Gives each hour a fresh event list and zero totals, replacing whatever a previous run left
     * in those keys.
     */
    private fun initHourlyBuckets() {
        for (i in 0..23) {
            val list = ArrayList<Event>()
            eventsByHour[i] = list
            timeDurationByHour[i] = 0.0
            distanceByHour[i] = 0.0
        }
    }
    private fun processEvent(event: Event, nextEvent: Event?) {
        val trip = currentTrip ?: return

        when (event.type) {

            Event.EventTypes.EVENT_TYPE_MOVE_STOP.toString(),
            Event.EventTypes.EVENT_TYPE_IGNITION_OFF.toString() -> {
                // CASE   : Trip Started On Ignition On and see if the trip is closed on any Ignition off or any Move Stop later
                if (trip.startEvent.type == Event.EventTypes.EVENT_TYPE_IGNITION_ON.toString() &&
                    event.type == Event.EventTypes.EVENT_TYPE_MOVE_STOP.toString()
                ) {
                } else {
                    // Reached for IGNITION_OFF, or for MOVE_STOP when the trip was not started by
                    // IGNITION_ON; a MOVE_STOP during an ignition-started trip takes the empty
                    // branch and changes nothing, tripActive included.
                    tripActive = false
                    if (trip.hasTripStarted()) {
                        finishTrip(trip, event, trips)
                        // If the trip had not started, the same Trip object stays in place and can
                        // still be started later.
                        currentTrip = Trip()
                    }
                }
            }

            Event.EventTypes.EVENT_TYPE_MOVE_START.toString(),
            Event.EventTypes.EVENT_TYPE_IGNITION_ON.toString() -> {
                tripActive = true
                // A start event opens a trip only if the following event, or endDate for the last
                // one, comes within the gap; for example, with a 10-minute limit, an ignition-on
                // whose next event is 15 minutes later starts nothing, though tripActive stays
                // true.
                if (trip.tripStatus == UNKNOWN && isWithinTripGap(event.date, nextEvent?.date ?: endDate)) {
                    startTrip(trip, event)
                }
                else if (trip.hasTripStarted()) {
                    // CASE 2: Additional MOVE START or IGNITION_ON after the trip has started
                    trip.rawEventList.add(event)
                    addTimelineEvent(trip, event)
                    trip.tripStatus = MOVING
                    // A gap past the limit before the next event ends the trip on a MOVE_STOP copy
                    // of this event and installs a fresh Trip.
                    closeTripIfExpired(event, if (nextEvent != null) nextEvent.date ?: "" else endDate)
                }
            }

            Event.EventTypes.EVENT_TYPE_MOVEMENT.toString() -> {
                tripActive = true
                if (trip.hasTripStarted()) {
                    trip.rawEventList.add(event)
                    addTimelineEvent(trip, event)
                    trip.tripStatus = MOVING
                    closeTripIfExpired(event, if (nextEvent != null) nextEvent.date ?: "" else endDate)
                }
            }

            else -> {
                // CASE A: Normal event within active trip
                if (trip.hasTripStarted()) {
                    trip.rawEventList.add(event)
                    // Alert types go to the trip's own list here; buildActivityData's loop has
                    // already added the same event to alertEvents.
                    collectAlert(currentTrip, event)
                    addTimelineEvent(trip, event)
                    closeTripIfExpired(event, if (nextEvent != null) nextEvent.date ?: "" else endDate)
                }

                // CASE B: Normal event starts a new trip
                else if (trip.tripStatus == UNKNOWN && isWithinTripGap(event.date, nextEvent?.date ?: endDate)) {
                    // Unlike start and movement events, other types set tripActive only when they
                    // actually open a trip.
                    tripActive = true
                    startTrip(trip, event)
                }
            }

        }
    }
    /**
     * The number counts only kept trips, so with two trips already kept the new one is number 3.
     * The original type is saved in startEvent.type before the event is relabelled MOVE_START_ON;
     * the stop case in processEvent reads that saved type. The relabel changes the Event in events
     * itself, so accumulateMetrics and setTopSpeed in the same loop step also see MOVE_START_ON.
     */
    private fun startTrip(trip: Trip, event: Event) {
        trip.id = event.getId()
        trip.number = trips.size + 1
        trip.tripStatus = STARTED
        trip.startEvent.type = event.type
        event.type = Event.EventTypes.EVENT_TYPE_MOVE_START_ON.toString()
        trip.rawEventList.add(event)
        addTimelineEvent(trip, event)
    }
    /**
     * If the stop fails because the event cannot be cloned, the trip is still replaced by a fresh
     * Trip, so it is neither finished nor kept.
     */
    private fun closeTripIfExpired(event: Event, nextEventDate: String?) {
        if (!isWithinTripGap(event.date, nextEventDate)) {
            tripActive = false
            stopTripWithEvent(currentTrip, event, trips)
            currentTrip = Trip()
        }
    }
    /**
     * Compacts the timeline and fills in per-entry duration and distance measured from the
     * previous entry.
     */
    private fun buildTimeline(trip: Trip) {
        val tripEventList = trip.timeLine.timeLineEvents
        var i = 0
        while (i < tripEventList.size - 1) {
            val d1 = tripEventList[i].event
            val d2 = tripEventList[i + 1].event

            // USE IGNORE CASE FOR STRING COMPARE
            if (d1.type.equals(d2.type, ignoreCase = true)) {
                if (d1.type.equals(Event.EventTypes.EVENT_TYPE_MOVE_START.toString(), ignoreCase = true) ||
                    d1.type.equals(Event.EventTypes.EVENT_TYPE_MOVEMENT.toString(), ignoreCase = true) ||
                    d1.type.equals(Event.EventTypes.EVENT_TYPE_IGNITION_ON.toString(), ignoreCase = true)
                ) {
                    // Removing the earlier entry without advancing i keeps only the last of a run,
                    // so MOVEMENT, MOVEMENT, MOVE_STOP becomes MOVEMENT, MOVE_STOP.
                    tripEventList.removeAt(i)
                    continue
                }
            }

            // Populate Elapsed Time + Distance for the rest of Events
            if (i != 0) {
                val duration = DateTimeUtils.formatElapsedDuration(tripEventList[i - 1].event.date, d1.date)
                tripEventList[i].timeDuration = duration
                val distance = AppUtils.formatDifference(tripEventList[i - 1].event.odometer, d1.odometer)
                // formatDifference returns text; a zero or negative difference is stored as "0.0".
                tripEventList[i].distanceCovered = if (0f >= distance.toFloat()) "0.0" else distance
            }

            i++
        }
    }

    /**
     * Appends an entry whose time is the event's date string; buildTimeline fills its duration and
     * distance later.
     */
    fun addTimelineEvent(trip: Trip, event: Event) {
        val tripEvent = TimeLineEvent()
        tripEvent.event = event
        tripEvent.time = event.date
        trip.timeLine.timeLineEvents.add(tripEvent)
    }

    private fun collectAlert(trip: Trip?, event: Event) {
        // Only low-battery, geofence enter, geofence exit and speed types are collected, matched
        // ignoring case. With a null trip, or a trip whose alertTypeEventList is null, the event
        // goes to alertEvents.
        if (event.type.equals(Event.EventTypes.EVENT_TYPE_LOW_BATTERY.toString(), ignoreCase = true) ||
            event.type.equals(Event.EventTypes.EVENT_TYPE_GEOFENCE_ENTER.toString(), ignoreCase = true) ||
            event.type.equals(Event.EventTypes.EVENT_TYPE_GEOFENCE_EXIT.toString(), ignoreCase = true) ||
            event.type.equals(Event.EventTypes.EVENT_TYPE_SPEED.toString(), ignoreCase = true)
        ) {
            val alertTypeEventList = trip?.alertTypeEventList
            if (alertTypeEventList != null) {
                alertTypeEventList.add(event)
            } else {
                alertEvents.add(event)
            }
        }
    }

    private fun accumulateMetrics(event: Event, nextEvent: Event?) {
        // A missing date is passed as an empty string; an hour outside 0 to 23 has no bucket, so
        // the event is not filed.
        val hourOfDay = DateTimeUtils.getHourOfDay(event.date ?: "")

        eventsByHour[hourOfDay]?.add(event)
        metrics.calculateDistanceTravelled(event, nextEvent)

        // processEvent runs first in each loop step, so the interval after a start event is
        // credited and the interval after a stop is not.
        if (nextEvent != null &&
            isWithinTripGap(event.date, nextEvent.date) &&
            tripActive
        ) {
            // The whole interval is credited to the hour of the starting event, even when it
            // crosses into the next hour. For example, 10:55 to 11:05 adds 10 minutes to hour 10.
            // A missing odometer reads as 0.0.
            val duration = DateTimeUtils.getDurationMinutesWithinDay(event.date, nextEvent.date)
            val distance = (nextEvent.odometer ?: 0.0) - (event.odometer ?: 0.0)
            // After initHourlyBuckets each hour 0 to 23 already holds 0.0, so the null branch only
            // applies to hours outside that range.
            if (timeDurationByHour[hourOfDay] == null) {
                timeDurationByHour[hourOfDay] = duration
            } else {
                val newValue = (timeDurationByHour[hourOfDay] ?: 0.0) + duration
                timeDurationByHour[hourOfDay] = newValue
            }
            if (distanceByHour[hourOfDay] == null) {
                distanceByHour[hourOfDay] = distance
            } else {
                val newValue = (distanceByHour[hourOfDay] ?: 0.0) + distance
                distanceByHour[hourOfDay] = newValue
            }
        }
    }
    /**
     * The closing event is appended before buildTimeline runs, so the entry before it gets its
     * duration and distance. A trip whose distance in miles is not above zero is dropped; a kept
     * trip goes to the front of trips.
     */
    fun finishTrip(
        currentTrip: Trip,
        event: Event,
        trips: MutableList<Trip>,
    ) {
        currentTrip.tripStatus = STOPPED
        currentTrip.rawEventList.add(event)
        addTimelineEvent(currentTrip, event)
        buildTimeline(currentTrip)
        if (currentTrip.getDistanceCoveredInMiles() > 0) {
            trips.add(0, currentTrip)
        }
    }
    /**
     * Ends the trip on a clone so the source event keeps its own type while the trip closes with a
     * MOVE_STOP. A null trip, or a CloneNotSupportedException, leaves the trip unfinished and out
     * of tripList.
     */
    private fun stopTripWithEvent(trip: Trip?, event: Event, tripList: MutableList<Trip>) {
        if (trip != null) {
            val tripEvent: Event
            try {
                tripEvent = event.clone() as Event
                tripEvent.type = Event.EventTypes.EVENT_TYPE_MOVE_STOP.toString()
                finishTrip(trip, tripEvent, tripList)
            } catch (e: CloneNotSupportedException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Returns true when endDate is non-null and the minutes from startDate to endDate are at most
     * AppConfig.tripGapMinutes. An equal value counts as within the gap.
     */
    fun isWithinTripGap(
        startDate: String?,
        endDate: String?,
    ): Boolean {
        var withinTripGap = false
        if (endDate != null) {
            val durationMinutes = DateTimeUtils.getMinutesBetween(startDate, endDate)
            if (durationMinutes <= AppConfig.tripGapMinutes) {
                withinTripGap = true
            }
        }
        return withinTripGap
    }
    /**
     * Runs once after the walk. It hands the hourly maps, event buckets and alert list to metrics,
     * then calls the derived setters, passing the final trip list and hourly durations where they
     * take arguments.
     */
    private fun applyMetrics() {
        metrics.distanceMap = distanceByHour
        metrics.timeDurationMap = timeDurationByHour
        metrics.timeSlotMap = eventsByHour
        metrics.totalAlertList = alertEvents
        metrics.setTotalTimeDuration()
        metrics.setAverageSpeed()
        metrics.setTotalNumberOfTrips(trips)
        metrics.setMorningTimeTravelled(timeDurationByHour)
        metrics.setMidDayTimeTravelled(timeDurationByHour)
        metrics.setNightTimeTravelled(timeDurationByHour)
    }

    /**
     * Builds trips and dashboard metrics from the fetched events.
     */
    fun buildActivityData(
        eventsCollection: EventsCollection,
        startDate: String,
        endDate: String?
    ): ActivityData {
        this.startDate = startDate
        this.endDate = endDate

        initHourlyBuckets()

        // An empty collection returns the current trips flagged as loaded, without setting
        // metrics, logging or caching.
        if (eventsCollection.content.size == 0) {
            activityData.trips = trips
            activityData.dataLoaded = true
            return activityData
        }

        // events refers to the collection's own list, so reverse() also reorders the content seen
        // by any other holder of this EventsCollection.
        events = eventsCollection.content
        if (events.isNotEmpty()) events.reverse()

        // processEvent returns at once while currentTrip is null, so a Trip must exist before the
        // loop.
        currentTrip = Trip()

        for (i in events.indices) {
            val event = events[i]
            // The last event has no look-ahead, so its gap checks fall back to endDate.
            val nextEvent = if (i < events.size - 1) events[i + 1] else null

            // process AlertEvent at event level
            collectAlert(null, event)

            processEvent(event, nextEvent)

            accumulateMetrics(event, nextEvent)

            // Top speed is checked for every event, whatever the trip state.
            metrics.setTopSpeed(event)

        }

        // An open trip that started on an earlier day is left out. A trip started today is closed
        // if its latest timeline event is further from now than the gap; otherwise it is kept as
        // still running.
        val trip = currentTrip
        if (trip != null && trip.hasTripStarted()) {
            if (DateTimeUtils.formatIsoDateAsMonthDayYear(trip.getStartDate()).equals(DateTimeUtils.getTodayFormatted(), ignoreCase = true) ){
                // Trip started today and may still be active
                val lastTimeLineEvent = trip.timeLine.timeLineEvents[trip.timeLine.timeLineEvents.size - 1]
                if (lastTimeLineEvent != null) {
                    val latestEvent = lastTimeLineEvent.event

                    // Compare with the current time to see if the trip gap has been exceeded
                    if (latestEvent != null) {
                        val today = DateTimeUtils.formatIsoTimestamp(System.currentTimeMillis())

                        if (!isWithinTripGap(latestEvent.date, today)) {
                            // Closing here goes through finishTrip, so the trip is kept only if it
                            // covered distance; the still-running branch below adds it without
                            // that check.
                            stopTripWithEvent(currentTrip, latestEvent, trips)
                        } else {
                            buildTimeline(trip)
                            trips.add(0, trip)
                        }
                    }
                }
            }
        }

        applyMetrics()
        logTripSummary(trips)
        activityData.metrics = metrics
        activityData.trips = trips

        // One entry per start date string, holding the same ActivityData object that is returned.
        SessionCache.put(
            cacheKeyPrefix + startDate,
            activityData
        )

        activityData.dataLoaded = true
        return activityData
    }

    fun getActivityData(): ActivityData = activityData

    /**
     * Must run after initHourlyBuckets, because it reads eventsByHour[i]!! for every hour; after
     * reset alone that read throws. Each trip is logged as its Gson JSON under its list index.
     */
    fun logTripSummary(trips: List<Trip>) {
        val status = StringBuilder()
        for (i in 0..23) {
            status.append("\n*********************************")
            status.append("\n KEY " + i + " -- VALUE TIMEDURATION " + timeDurationByHour[i])
            status.append("KEY " + i + " -- VALUE DISTANCE " + distanceByHour[i])
            status.append("KEY " + i + " -- No. of Events " + eventsByHour[i]!!.size)
        }
        var statusSummary = status.append("\n****Total Distance " + metrics.getTotalDistance()).append("\n****Total Time Duration " + metrics.getTotalTimeDurationInMins())
            .append("\n****Average Speed " + metrics.getAverageSpeed()).append("\n****Top Speed "+ metrics.getTopSpeed())
            .append("\n****Total Alerts " + alertEvents.size)
            .append("\n****Morning Time Travelled Duration " + metrics.getMorningTimeTravelled()).append("\n****MidDay Time Travelled Duration " + metrics.getMidDayTimeTravelled()).append("\n****Night Time Travelled Duration " + metrics.getNightTimeTravelled())
        Log.d("DASHBOARD METRICS =>", statusSummary.toString())
        if (trips.isNotEmpty() && trips.size > 0) {
            for ((index, trip) in trips.withIndex()) {
                Log.d("TRIPS ", index.toString() + " : " + Gson().toJson(trip)).toString()
            }
        }

        // Per-trip details are built here but not logged
        for (trip in trips) {
            StringBuilder().append("\nTrip => ").append(trip.number)
            StringBuilder().append("\nTrip TOP SPEED => :::::: ").append(trip.getTopSpeed())
            StringBuilder().append("\nTrip AVERAGE SPEED => :::::: ").append(trip.getAverageSpeed())
            StringBuilder().append("\nTrip TOTAL Distance => :::::: ").append(trip.getDistanceCovered())
            StringBuilder().append("\nTrip TOTAL TIME => :::::: ").append(trip.getTripElapsedTime())

            if (!trip.alertCounter.isEmpty()) {
                val size = trip.alertCounter.size
                for (a in 0 until size) {
                    val key = trip.alertCounter.keyAt(a)
                    val value = trip.alertCounter.valueAt(a)
                    StringBuilder().append(" ").append(key).append(" : ").append(value)
                }
            }
            if (!trip.alertTypeEventList.isEmpty()) {
                val size = trip.alertTypeEventList.size
                for (a in 0 until size) {
                    StringBuilder().append(" ").append(trip.alertTypeEventList[a].type)
                }
            }
            // Timeline
            if (!trip.timeLine.timeLineEvents.isEmpty()) {
                var index = 0
                for (tripEvent in trip.timeLine.timeLineEvents) {
                    index++
                    StringBuilder().append("\n\nTimeLine ").append(index).append(" => ")
                    StringBuilder().append("\nEvent => ").append(tripEvent.event.type)
                    StringBuilder().append("\nEvent Distance => ").append(tripEvent.distanceCovered)
                    StringBuilder().append("\nEvent TIME => ").append(tripEvent.timeDuration)
                    if (!tripEvent.alerts.isEmpty()) {
                        for (alert in tripEvent.alerts) {
                            StringBuilder().append(" ").append(alert.alertCode)
                        }
                    }
                }
            }
        }
    }
}
