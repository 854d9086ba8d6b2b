/*
 * Holds one day's trips, metrics and date, and whether they have loaded yet.
 */
package com.callador.goldstar.model

import java.util.Date

/** Trips and dashboard metrics built from one day's events, and the day they belong to. */
class ActivityData(
    var trips: MutableList<Trip> = ArrayList(),
    var metrics: DashboardMetrics = DashboardMetrics(),
    var tripDate: Date = Date(),
    var dataLoaded: Boolean = false
) {
    /**
     * Read-only view of dataLoaded, false by default.
     */
    val isDataLoaded get() = dataLoaded
}
