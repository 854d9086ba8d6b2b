/*
 * Accumulates one dashboard's driving statistics from events and from hour-keyed maps held on the
 * object. Distance grows from odometer differences, top speed from each event's speed, and total
 * minutes from timeDurationMap; average speed is then derived from those two totals. Three
 * day-part methods each sum a fixed hour range of a passed map into text plus raw hours through
 * DateTimeUtils. Set timeDurationMap before setTotalTimeDuration, and build both totals before
 * calling setAverageSpeed().
 */
package com.callador.goldstar.model

import app.util.DateTimeUtils

data class DashboardMetrics(
    private var topSpeed: Double = 0.0,
    private var averageSpeed: Double = 0.0,
    private var totalDistance: Double = 0.0,
    private var totalTimeDuration: Double = 0.0,
    private var totalNumberOfTrips: Int = 0,
    private var morningTimeTravelled: String = "",// event occured between 12 a.m to 8 a.m
    private var midDayTimeTravelled: String = "",
    private var nightTimeTravelled: String = "",
    private var morningTimeTravelledRaw: Double = 0.0,
    private var midDayTimeTravelledRaw: Double = 0.0,
    private var nightTimeTravelledRaw: Double = 0.0,

    ) {
    /**
     * Reads timeSlotMap on each access, so it is null until that map is set and follows any later
     * replacement.
     */
    val graphMap get() = timeSlotMap


    /**
     * Its values are summed into totalTimeDuration, which timeElapseInHours divides by 60 as
     * minutes.
     */
    internal var timeDurationMap: HashMap<Int, Double>? = null
    internal var distanceMap: HashMap<Int, Double>? = null
    internal var timeSlotMap: HashMap<Int, ArrayList<Event>>? = null
    internal var totalAlertList: List<Event>? = null

    /**
     * Adds the odometer change between two events, e.g. 1200.5 minus 1180.0 adds 20.5. A null
     * event skips the step, a null odometer throws, and events passed out of order subtract from
     * the total.
     */
    fun calculateDistanceTravelled(currentEvent: Event?, nextEvent: Event?) {
        if (currentEvent == null || nextEvent == null)
            return
        val distance = nextEvent.odometer!!.minus(currentEvent.odometer!!)
        totalDistance += distance
    }

    /**
     * Sums hours 8 to 15 keeping fractions; absent hours count as zero.
     */
    fun setMidDayTimeTravelled(timeDurationMap: HashMap<Int, Double>) {
        var totalTime = 0.0
        for (i in 8..15) {
            totalTime += timeDurationMap[i] ?: 0.0
        }
        midDayTimeTravelled = DateTimeUtils.formatMinutesAsHoursMinutes(totalTime)
        midDayTimeTravelledRaw = DateTimeUtils.minutesToHours(totalTime)
    }

    private val timeElapseInHours: Double
        get() = totalTimeDuration / 60.0

    /**
     * Divides total distance by total minutes over 60: 90 over 120 minutes gives 45. With zero
     * minutes Double division gives Infinity, or NaN if distance is also zero.
     */
    fun setAverageSpeed(): Double? {
        averageSpeed = totalDistance.div(timeElapseInHours)
        return averageSpeed
    }

    /**
     * Hours 0 to 7, but each value is truncated before summing, so 10.9 and 5.9 give 15 rather
     * than 16.8.
     */
    fun setMorningTimeTravelled(timeDurationMap: HashMap<Int, Double>) {
        var totalTime = 0
        for (i in 0..7) {
            totalTime += timeDurationMap[i]?.toInt() ?: 0
        }
        val totalTimeDouble = totalTime.toDouble()
        morningTimeTravelled = DateTimeUtils.formatMinutesAsHoursMinutes(totalTimeDouble)
        morningTimeTravelledRaw = DateTimeUtils.minutesToHours(totalTimeDouble)
    }

    fun getTotalTimeDurationInMins() = totalTimeDuration

    /**
     * Hours 16 to 23, summed with fractions like the midday range.
     */
    fun setNightTimeTravelled(timeDurationMap: HashMap<Int, Double>) {
        var totalTime = 0.0
        for (i in 16..23) {
            totalTime += timeDurationMap[i] ?: 0.0
        }
        nightTimeTravelled = DateTimeUtils.formatMinutesAsHoursMinutes(totalTime)
        nightTimeTravelledRaw = DateTimeUtils.minutesToHours(totalTime)

    }

    /**
     * Keeps the largest speed seen; a null speed is ignored, and passing through Float drops
     * precision beyond single precision.
     */
    fun setTopSpeed(currentEvent: Event) {
        currentEvent.speed?.let {
            val speed = it.toFloat().toDouble()
            if (speed > topSpeed) {
                topSpeed = speed
            }
        }

    }

    /**
     * A null or empty list leaves the previous count in place instead of resetting it.
     */
    fun setTotalNumberOfTrips(list: List<Trip>?) {
        if (!list.isNullOrEmpty()) {
            totalNumberOfTrips = list.size
        }
    }

    fun setTotalTimeDuration() {
        timeDurationMap?.let {
            // Reads every hour present in the map, whichever keys it holds. Each value is
            // truncated and added onto the existing total, so a second call counts everything
            // again.
            for (value in it.values) {
                totalTimeDuration += value.toInt()
            }
        }
    }

    /**
     * The nullable return type never yields null here, since the field is a non-null Double.
     */
    fun getAverageSpeed(): Double? = averageSpeed

    fun setAverageSpeed(averageSpeed: Double) {
        this.averageSpeed = averageSpeed
    }

    fun getTopSpeed(): Double? = topSpeed

    fun setTopSpeed(topSpeed: Double) {
        this.topSpeed = topSpeed
    }

    fun getTotalDistance(): Double = totalDistance

    fun setTotalDistance(totalDistance: Double) {
        this.totalDistance = totalDistance
    }

    fun getTotalTimeDuration(): Double = totalTimeDuration

    /**
     * Setting zero here clears the total that setTotalTimeDuration otherwise only adds to.
     */
    fun setTotalTimeDuration(totalTimeDuration: Double) {
        this.totalTimeDuration = totalTimeDuration
    }

    fun getTotalNumberOfTrips(): Int = totalNumberOfTrips

    fun setTotalNumberOfTrips(totalNumberOfTrips: Int) {
        this.totalNumberOfTrips = totalNumberOfTrips
    }

    fun getMorningTimeTravelled(): String = morningTimeTravelled

    fun setMorningTimeTravelled(morningTimeTravelled: String) {
        this.morningTimeTravelled = morningTimeTravelled
    }

    fun getMidDayTimeTravelled(): String = midDayTimeTravelled

    fun setMidDayTimeTravelled(midDayTimeTravelled: String) {
        this.midDayTimeTravelled = midDayTimeTravelled
    }

    fun getNightTimeTravelled(): String = nightTimeTravelled

    fun setNightTimeTravelled(nightTimeTravelled: String) {
        this.nightTimeTravelled = nightTimeTravelled
    }

    fun getMorningTimeTravelledRaw(): Double = morningTimeTravelledRaw

    fun setMorningTimeTravelledRaw(morningTimeTravelledRaw: Double) {
        this.morningTimeTravelledRaw = morningTimeTravelledRaw
    }

    fun getMidDayTimeTravelledRaw(): Double = midDayTimeTravelledRaw

    fun setMidDayTimeTravelledRaw(midDayTimeTravelledRaw: Double) {
        this.midDayTimeTravelledRaw = midDayTimeTravelledRaw
    }

    fun getNightTimeTravelledRaw(): Double = nightTimeTravelledRaw

    fun setNightTimeTravelledRaw(nightTimeTravelledRaw: Double) {
        this.nightTimeTravelledRaw = nightTimeTravelledRaw
    }

    fun getTimeDurationMap(): HashMap<Int, Double>? = timeDurationMap

    fun setTimeDurationMap(timeDurationMap: HashMap<Int, Double>) {
        this.timeDurationMap = timeDurationMap
    }

    fun getDistanceMap(): HashMap<Int, Double>? = distanceMap

    fun setDistanceMap(distanceMap: HashMap<Int, Double>) {
        this.distanceMap = distanceMap
    }

    fun getTimeSlotMap(): HashMap<Int, ArrayList<Event>>? = timeSlotMap

    fun setTimeSlotMap(timeSlotMap: HashMap<Int, ArrayList<Event>>) {
        this.timeSlotMap = timeSlotMap
    }

    fun getTotalAlertList(): List<Event>? = totalAlertList

    fun setTotalAlertList(totalAlertList: List<Event>?) {
        this.totalAlertList = totalAlertList
    }


}
