package app.trip

import android.content.Context
import analytics.AnalyticsTracker
import app.account.SessionManager
import app.config.AppConfig
import app.util.AppUtils
import com.github.mikephil.charting.data.LineDataSet
import com.callador.goldstar.R
import com.android.consumerapp.model.trip.TimeLineEvent
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.callador.goldstar.model.DashboardMetrics
import com.callador.goldstar.model.Event
import com.callador.goldstar.model.Geofence
import java.text.DecimalFormat
import javax.inject.Inject

/**
 * The default constructor.
 *
 * @param context The app context used to access resources
 */
open class TripDashboard @Inject constructor( private val userAccountManager: SessionManager,private val context: Context) {

    companion object {
        /**
         * Icon id returned when an event has no icon.
         */
        const val noValue: Int = -1
    }

    private var metrics: DashboardMetrics? = null
    private var speedEventCount: Int = 0
    private var geofenceEventCount: Int = 0
    private var lowBatteryVoltage: String? = null
    /**
     * Loaded once at construction. getGeofenceName reloads it from the current account only while
     * it is still empty.
     */
    private var geofences: List<Geofence> = userAccountManager.loadAccount()?.preferences?.geofence?: emptyList()

    private fun formatDecimal(value: Double?): String {
        if (value == null || value.isNaN()) return "0.0"
        // e.g. 1234.56 gives "1,234.6", with grouping and separators following the default locale.
        return String.format("%,.1f", value)
    }

    private fun getGeofenceName(geofenceId: String?): String {
        if (geofences.isEmpty()) {
            geofences =
                userAccountManager.getCurrentAccount()?.preferences?.geofence ?: emptyList()
        }
        if (geofences.isNotEmpty()) {
            for (i in geofences.indices) {
                if (geofences[i].id == geofenceId) {
                    // An unnamed geofence, or an id with no match, shows "--".
                    return geofences[i].name ?: "--"
                }
            }
        }
        return "--"
    }

    fun isEmpty(): Boolean {
        // Each call that finds no metrics or zero trips also records an analytics page view.
        val isEmpty = (metrics == null || metrics!!.getTotalNumberOfTrips() == 0)
        if (isEmpty) {
            val tracker = AnalyticsTracker.getInstance()
            tracker.trackPage("SCREEN_EMPTY_TRIP_DASHBOARD")
        }
        return isEmpty
    }

    /**
     * Counts speed and geofence events and records a low battery voltage.
     *
     * @param eventList The event list
     */
    fun countEvents(eventList: ArrayList<Event>) {
        // Counters are reset first so the totals cover only the given list.
        speedEventCount = 0
        geofenceEventCount = 0
        lowBatteryVoltage = null
        for (event in eventList) {
            val type = event.type
            when (type) {
                "GEO_EXIT", "GEO_ENTER" -> ++geofenceEventCount
                "SPEED" -> ++speedEventCount
                "EXT_PWR_LOW" -> {
                    val voltage = event.batteryVoltage.toString()
                    // toFloat throws if the voltage text is not numeric. Only readings at or below
                    // the threshold are kept, and among several the last one wins.
                    if (voltage.toFloat() <=  (AppConfig.lowBatteryVoltageThreshold)
                    )
                        // e.g. 11.2 gives "11.2v".
                        lowBatteryVoltage = "${voltage}v"
                }
            }
        }
    }

    /**
     * @return The average speed text for use in the dashboard display
     */
    fun getAverageSpeedText(): String {
        val avgSpeed = metrics?.getAverageSpeed()
        return formatDecimal(avgSpeed)
    }

    /**
     * @return The time distribution values for the pie chart
     */
    fun getTimeDistributionEntries(): ArrayList<PieEntry> {
        val entries = ArrayList<PieEntry>()

        // Calculating raw time values in hours
        val nightTimeHours = (metrics?.getNightTimeTravelledRaw() ?: 0.0).toFloat()
        val midDayTimeHours = (metrics?.getMidDayTimeTravelledRaw() ?: 0.0).toFloat()
        // The remainder of 24 hours is shown as "Not Driven", e.g. 2 + 3 + 1.5 gives 17.5. The
        // remainder goes negative if the three exceed 24.
        val morningTimeHours = (metrics?.getMorningTimeTravelledRaw() ?: 0.0).toFloat()

        // Calculating the not driven hours
        val notDrivenHours =
            (24 - nightTimeHours - midDayTimeHours - morningTimeHours).toFloat()

        // Adding values to pie chart entries
        entries.add(PieEntry(notDrivenHours, "Not Driven"))
        // Slices are added in a fixed order: not driven, night, mid day, morning.
        entries.add(
            PieEntry(
                nightTimeHours,
                context.getString(R.string.trip_details_night_time)
            )
        )
        entries.add(PieEntry(midDayTimeHours, context.getString(R.string.trip_details_mid_day)))
        entries.add(
            PieEntry(
                morningTimeHours,
                context.getString(R.string.trip_details_morning_time)
            )
        )

        return entries
    }

    /**
     * @return The night time travelled text
     */
    fun getNightTimeText(): String {
        // With no metrics this returns the text "null". The same holds for the other
        // metrics?.x.toString() getters.
        return metrics?.getNightTimeTravelled().toString()
    }

    /**
     * Gets the displayed description for a timeLineEvent event.
     *
     * @param timeLineEvent The timeLineEvent
     * @param context The app context used for resources
     * @return The displayed timeLineEvent description
     */
    fun getEventDescription( timeLineEvent: TimeLineEvent, context: Context?): String {
        val eventType = timeLineEvent.event.type
        var description = "--"
        // Exact, case-sensitive comparison, while getEventIconRes compares the same types ignoring
        // case.
        if ((eventType == Event.EventTypes.EVENT_TYPE_MOVE_START_ON.toString())
            || (eventType == Event.EventTypes.EVENT_TYPE_MOVE_STOP.toString())
            || (eventType == Event.EventTypes.EVENT_TYPE_IGNITION_ON.toString())
            || (eventType == Event.EventTypes.EVENT_TYPE_IGNITION_OFF.toString())
        ) {
            val position = AppUtils.formatAddress(context ?: this.context, timeLineEvent.event.location)
            description = position
        } else if (eventType == "SPEED") {
            val s = timeLineEvent.event.speed.toString()
            // Speed text that does not parse shows "0.0 mph".
            val value = try {
                s.toDouble()
            } catch (e: Exception) {
                0.0
            }
            description = "${formatDecimal(value)} mph"
        } else if ((eventType == "GEO_ENTER")
            || (eventType == "GEO_EXIT")) {
            val eventGeofenceData = timeLineEvent.event.eventData
            val geofenceId = eventGeofenceData?.geofenceId
            description = getGeofenceName(geofenceId)
        }
        else if (eventType == "EXT_PWR_LOW") {
            description = timeLineEvent.event.batteryVoltage.toString() + "v"
        }

        return description
    }


    /**
     * Gets the a timeLineEvent icon resource.
     *
     * @param timeLineEvent    The timeLineEvent
     * @param alertsUiManager The app alerts manager to get the proper icon
     * @return The icon resource id or -1 if none is available
     */
    fun getEventIconRes( timeLineEvent: TimeLineEvent, alertsUiManager: AlertIconMapper): Int {
        val event = timeLineEvent.event
        var iconRes: Int = noValue

        // Start types get the play marker and stop types the stop marker. Alert types ask the
        // mapper. Anything else returns noValue.
        if (event.type.equals(Event.EventTypes.EVENT_TYPE_MOVE_START_ON.toString(), ignoreCase = true)
            || event.type.equals(Event.EventTypes.EVENT_TYPE_IGNITION_ON.toString(), ignoreCase = true)
        ) {
            iconRes = R.drawable.path_marker_play
        } else if (event.type.equals(Event.EventTypes.EVENT_TYPE_MOVE_STOP.toString(), ignoreCase = true)
            || event.type.equals(Event.EventTypes.EVENT_TYPE_IGNITION_OFF.toString(), ignoreCase = true)
        ) {
            iconRes = R.drawable.path_marker_stop
        } else if (event.isAlertType()) {
            iconRes = alertsUiManager.getIconResId(timeLineEvent.event.type)
        }

        return iconRes
    }

    fun getGeofenceEventCount(): Int {
        return geofenceEventCount
    }

    fun getLowBatteryVoltage(): String? {
        return lowBatteryVoltage
    }

    /**
     * @param context The app context used for resources
     * @return The distance data set list for the line chart
     */
    fun getDistanceDataSets(context: Context): ArrayList<LineDataSet> {
        var distanceDataSetList = ArrayList<LineDataSet>()

        val values = ArrayList<Entry>()
        // for each hour calculate increasing distance
        if (metrics != null) {
            // If both maps are null their sizes compare equal, and the series becomes 24 zero
            // points.
            if (metrics!!.timeDurationMap?.size == metrics!!.distanceMap?.size) {
                var currentDistance = 0f

                // 24 cumulative hourly points, e.g. hourly distances 2, 0, 3 plot as 2, 2, 5.
                for (i in 0..23) {
                    val distance = metrics!!.distanceMap?.get(i)?.toFloat() ?: 0f
                    currentDistance += distance
                    values.add(Entry(i.toFloat(), currentDistance))
                }
            }
        }

        // Without metrics, or with mismatched map sizes, an empty list is returned.
        if (values.size > 0) {

            // Create a dataset and give it a label, also apply styling
            val set =
                LineDataSet(values, context.getString(R.string.trip_details_distance))
            set.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.blue_300))
            set.setDrawFilled(true)
            set.setDrawValues(false)
            set.setDrawCircles(false)
            set.setFillDrawable(
                androidx.core.content.ContextCompat.getDrawable(
                    context,
                    R.drawable.fade_blue
                )
            )

            // Copy datasets to list
            distanceDataSetList = ArrayList()
            distanceDataSetList.add(set)
        }
        return distanceDataSetList
    }

    /**
     * @return The morning time travelled text
     */
    fun getMorningTimeText(): String {
        return metrics?.getMorningTimeTravelled().toString()
    }

    /**
     * @return The mid day travelled text
     */
    fun getMidDayTimeText(): String {
        return metrics?.getMidDayTimeTravelled().toString()
    }

    fun getSpeedEventCount(): Int {
        return speedEventCount
    }

    /**
     * @return The top speed text for use in the dashboard display
     */
    fun getTopSpeedText(): String {
        val topSpeed = metrics?.getTopSpeed()
        return formatDecimal(topSpeed)
    }

    /**
     * @return The alert count text
     */
    fun getAlertCountText(): String {
        return (metrics?.totalAlertList?.size ?: 0).toString()
    }

    /**
     * @return The formatted distance display text that includes the units
     */
    fun getDistanceText(): String? {
        val df = DecimalFormat("0.0")
        val distance = metrics?.getTotalDistance() ?: 0.0
        // e.g. 12.34 gives "12.3" followed by the unit string, and no metrics gives "0.0".
        return df.format(distance) + " " + context.getString(R.string.distance_measure)
    }

    /**
     * @return The formatted duration display text
     */
    fun getDurationText(): String? {
        val durationMinutes = metrics?.getTotalTimeDurationInMins()
        // e.g. 135 minutes gives "2h 15m", 45 gives "45m", and no metrics gives "00m".
        val durationHours = durationMinutes?.div(60)?.toInt() ?: 0
        val remMinutes = durationMinutes?.rem(60)?.toInt() ?: 0
        return if (durationHours > 0) {
            String.format("%dh %02dm", durationHours, remMinutes)
        } else {
            String.format("%02dm", remMinutes)
        }
    }

    /**
     * @return The trip count display text
     */
    fun getTripCountText(): String {
        return metrics?.getTotalNumberOfTrips().toString()
    }

    /**
     * Sets the dashboard metrics.
     *
     * @param metrics The metrics to set
     */
    fun setMetrics(metrics: DashboardMetrics?) {
        this.metrics = metrics
    }

    /**
     * Returns the truncated total distance plus one, capped at 6; 6 when no metrics are set.
     */
    fun getBucketIndex(): Int {
        // e.g. 3.7 truncates to 3 and returns 4. 10.0 returns 6.
        return metrics?.getTotalDistance()?.toInt()?.let { distance ->
            if(distance < 6){
                distance+1
            }else {
                6
            }
        } ?: 6 // return 6 if metrics is null
    }

    fun isEmptyDashboard(): Boolean {
        // Shares isEmpty's analytics side effect.
        return isEmpty()
    }
}
