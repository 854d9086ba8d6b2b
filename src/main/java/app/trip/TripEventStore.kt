/*
 * Holds trips and odometer events in memory, grouped into lists keyed by the local start-of-day
 * Date. Data enters through loadTrips and loadEvents, which replace earlier contents and set the
 * loaded flags; addTripsForDay and replaceTrip adjust single days or trips afterwards. The weekday
 * getters total the window from the start of the day six days ago to the end of today, so each
 * weekday falls on exactly one day.
 */
package app.trip

import app.util.DateTimeUtils
import com.callador.goldstar.activity.model.EventModel
import com.callador.goldstar.activity.model.TripModel
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.SortedMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class TripEventStore @Inject constructor() {
    /**
     * Map created by mutableMapOf keeps insertion order, so getAllTrips lists days in the order
     * they were first added.
     */
    private var tripsByDay: MutableMap<Date, MutableList<TripModel>> = mutableMapOf()
    private var eventsByDay: MutableMap<Date, MutableList<EventModel>> = mutableMapOf()
    private var tripCount = 0
    private var tripsLoaded = false
    private var eventsLoaded = false
    private var refreshing = false


    /**
     * Integer division truncates: a start of 10:00:00 and an end of 10:02:59 differ by 179000 ms,
     * which gives 2 minutes. If either value is null the result is 0, and an end before the start
     * gives a negative count.
     */
    private fun durationMinutes(start: String?, end: String?): Long {
        if (start != null && end != null) {
            val startMillis = DateTimeUtils.parseUtcMillis(start)
            val endMillis = DateTimeUtils.parseUtcMillis(end)
            return (endMillis - startMillis) / (60 * 1000)
        }
        return 0
    }

    /**
     * Does not clear tripsByDay itself, so loadTrips clears it first. tripCount counts every trip
     * passed in.
     */
    private fun groupTripsByDay(trips: ArrayList<TripModel>) {
        val calendar = Calendar.getInstance(Locale.getDefault())
        tripCount = trips.size
        // bucket trips by day (Locale start-of-day)
        for (trip in trips) {
            val startTime = DateTimeUtils.startOfDayLocale(Date(DateTimeUtils.parseUtcMillis(trip.startDate)))
            calendar.time = startTime
            if (!tripsByDay.containsKey(calendar.time)) {
                tripsByDay[calendar.time] = mutableListOf()
            }
            tripsByDay[calendar.time]?.add(trip)
        }

        calendar.time = DateTimeUtils.getStartOfDaySixDaysAgo(Date())

        // sort trips within each day
        for ((_, tripsInDay) in tripsByDay) {
            if (tripsInDay.size > 1) {
                // startDate values are compared as strings, so the newest trip comes first only
                // when that text sorts chronologically.
                tripsInDay.sortWith(TripStartDescComparator())
            }
        }
    }

    /**
     * Leaves eventsLoaded unchanged.
     */
    fun clearEvents() {
        eventsByDay.clear()
    }

    open  fun reset() {
        tripsByDay.clear()
        eventsByDay.clear()
        tripCount = 0
        tripsLoaded = false
        eventsLoaded = false
        refreshing = false
    }

    open fun getTripMinutesByWeekday(): SortedMap<Int, Long> {
        val calendar = Calendar.getInstance(Locale.getDefault())
        val startDay = DateTimeUtils.startOfDayLocale(DateTimeUtils.getStartOfDaySixDaysAgo(Date()))
        val endDay = DateTimeUtils.endOfDay(Date())

        val result = mutableMapOf<Int, Long>()

        for ((date, trips) in tripsByDay) {
            // Days outside the seven-day window are skipped even though they stay stored.
            if (trips.isNotEmpty() && DateTimeUtils.isDateInRange(startDay, endDay, date)) {
                calendar.time = date
                var minutes = 0L
                for (trip in trips) {
                    minutes += durationMinutes(trip.startDate, trip.endDate)
                }
                // Keys are Calendar.DAY_OF_WEEK values from SUNDAY (1) to SATURDAY (7). For
                // example, Monday trips of 10, 25 and 7 minutes give result[2] = 42.
                result[calendar[Calendar.DAY_OF_WEEK]] = minutes
            }
        }

        // fill missing weekdays with 0
        for (weekday in Calendar.SUNDAY..Calendar.SATURDAY) {
            if (!result.containsKey(weekday)) {
                result[weekday] = 0L
            }
        }

        return result.toSortedMap()
    }

    open fun getOdometerByWeekday(): SortedMap<Int, Double> {
        val calendar = Calendar.getInstance(Locale.getDefault())
        val result = mutableMapOf<Int, Double>()

        val startDay = DateTimeUtils.startOfDayLocale(DateTimeUtils.getStartOfDaySixDaysAgo(Date()))
        val endDay = DateTimeUtils.endOfDay(Date())
        for ((date, events) in eventsByDay) {
            if (events.isNotEmpty() && DateTimeUtils.isDateInRange(startDay, endDay, date)) {
                calendar.time = date
                // loadEvents sorts each day in ascending date order, so this is the later reading
                // minus the earlier one. Readings of 1200.5 and 1234.0 give 33.5, and a day with a
                // single event gives 0.
                val odometer = events.last().odometer - events.first().odometer
                result[calendar[Calendar.DAY_OF_WEEK]] = odometer
            }
        }
        for (weekday in Calendar.SUNDAY..Calendar.SATURDAY) {
            if (!result.containsKey(weekday)) {
                result[weekday] = 0.0
            }
        }

        return result.toSortedMap()
    }

    open fun getTripCount() = tripCount

    fun getAllTrips(): ArrayList<TripModel> {
        val allTrips = ArrayList<TripModel>()
        for ((_, daylyTrip) in tripsByDay) {
            allTrips.addAll(daylyTrip)
        }
        return allTrips
    }

    /**
     * Returns a copy of the day's trips, or null when that day has no bucket.
     */
    open fun getTripsOn(date: Date): List<TripModel>? {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.time = DateTimeUtils.startOfDayLocale(date)
        return if (tripsByDay.containsKey(calendar.time)) {
            tripsByDay[calendar.time]?.toList()
        } else {
            null
        }
    }

    fun isRefreshing() = refreshing

    open fun isTripsLoaded() = tripsLoaded
    open fun isEventsLoaded() = eventsLoaded

    /**
     * Null arguments are ignored. The caller's list is sorted in place and stored itself, not
     * copied, and only when the day has no bucket yet. tripCount and tripsLoaded are not updated.
     */
    fun addTripsForDay(trips: MutableList<TripModel>?, date: Date?) {
        if (date != null && trips != null) {
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.time= DateTimeUtils.startOfDayLocale(date)
            if (trips.size > 1) {
                trips.sortWith(TripStartDescComparator2())
            }
            if (tripsByDay[calendar.time] == null) {
                tripsByDay[calendar.time] = trips
            }
        }
    }

    open fun loadEvents(events:ArrayList<EventModel>) {
        eventsByDay.clear()
        val calendar = Calendar.getInstance(Locale.getDefault())

        for (event in events) {
            val startTime = DateTimeUtils.startOfDayLocale(Date(DateTimeUtils.parseUtcMillis(event.date)))
            calendar.time = startTime

            if (!eventsByDay.containsKey(calendar.time)) {
                eventsByDay[calendar.time] = mutableListOf()
            }
            eventsByDay[calendar.time]?.add(event)
        }

        // sort each day's events by date
        for ((_, dayEvents) in eventsByDay) {
            if (dayEvents.size > 1) {
                dayEvents.sortWith(EventDateDescComparator())
            }
        }
        eventsLoaded=true
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    fun replaceTrip(trip: TripModel) {
        for ((_, tripsInDay) in tripsByDay) {
            // Only the first trip with an equal id is replaced, and it keeps its index in its
            // current day even if its startDate now falls on another day. When no id matches,
            // nothing changes.
            val oldObject: TripModel? = tripsInDay.firstOrNull { it.id.contentEquals(trip.id) }

            if (oldObject != null) {
                val oldIndex = tripsInDay.indexOf(oldObject)
                tripsInDay.removeAt(oldIndex)
                tripsInDay.add(oldIndex, trip)
                return
            }
        }
    }

    open fun loadTrips(trips: ArrayList<TripModel>) {
        tripsByDay.clear()
        groupTripsByDay(trips)
        tripsLoaded = true
    }

    class TripStartDescComparator: Comparator<TripModel>{
        override fun compare(o1: TripModel, o2: TripModel):Int = compareValues(o2.startDate, o1.startDate)
    }

    /**
     * Gives the same newest-first ordering as TripStartDescComparator.
     */
    class TripStartDescComparator2():Comparator<TripModel>{
        override fun compare(o1: TripModel, o2: TripModel) = compareValues(o2.startDate, o1.startDate)

    }

    class EventDateDescComparator: Comparator<EventModel>{
        /**
         * Orders by date string ascending, earliest first, despite the class name.
         */
        override fun compare(a: EventModel, b: EventModel) = compareValues(a.date, b.date)

    }
}
