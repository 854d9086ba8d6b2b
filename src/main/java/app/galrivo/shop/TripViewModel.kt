/*
 * Prepares a weekly bar chart and a pie chart from trips and events. refresh loads today's trips
 * through TripListUseCase into TripEventStore, builds the pie chart and sets tripLoaded. Only then
 * does it load events through AssetEventsUseCase, build the bar chart and set eventsLoaded. Data
 * already held in the store is reused unless a refresh is forced. setDayLabels must supply seven
 * color strings before any chart is built, because both charts index or parse them.
 */
package app.galrivo.shop

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.callador.goldstar.activity.model.EventResponse
import com.callador.goldstar.activity.model.TripResponse
import com.callador.goldstar.core.exception.Failure
import app.result.Either
import app.trip.TripEventStore
import app.data.repository.AssetEventsUseCase
import app.data.repository.TripListUseCase
import app.data.repository.UseCaseCallbacks
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.roundToInt

class TripViewModel @Inject constructor(
    private val tripUseCase: TripListUseCase,
    private val eventUseCase: AssetEventsUseCase,
    private val tripDataManager: TripEventStore
) : BaseViewModel() {
    /**
     * Holds one formatted duration per weekday minute value, rotated by updatePieChart.
     */
    lateinit var durationLabels: ArrayList<String>
        private set

    /**
     * Holds the sum of all minute values from getTripMinutesByWeekday.
     */
    var totalDuration: Long = 0
        private set

    lateinit var pieData: PieData
        private set

    lateinit var barData: BarData
        private set
    var totalHours: Double = 0.0
        private set
    /**
     * Holds the largest value in getOdometerByWeekday, recomputed on every bar-chart build.
     */
    var maxValue: Float = 0f
        private set
    private lateinit var dayLabels: List<String>
    private val tripLoaded: MutableLiveData<Boolean> = MutableLiveData()
    private val eventsLoaded: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Gives each chart property an empty value so the getters do not throw before the first load.
     */
    init {
        durationLabels = ArrayList()
        pieData = PieData()
        barData = BarData()
        dayLabels = ArrayList()
    }

    /**
     * roundToInt rounds ties upward, so 12.5 gives 13.
     */
    val roundedTotalHours: Int
        get() = totalHours.roundToInt()


    /**
     * Uses the default locale, so 12.46 may show as "12.5" or "12,5".
     */
    val totalHoursText: String
        get() = String.format("%.1f", totalHours)

    fun cancelRequests() {
        tripUseCase.cancel()
        eventUseCase.cancel()
    }

    /**
     * handleTripResponse sets this from response.total, and updatePieChart then overwrites it with
     * the store's own count.
     */
    var tripCount = 0
        private set

    val tripLoadedData: MutableLiveData<Boolean>
        get() = tripLoaded

    val eventsLoadedData: MutableLiveData<Boolean>
        get() = eventsLoaded

    private fun loadEvents() {
        eventUseCase.resetDefaultDates()
        eventUseCase.runAndReport(::bindEventsResult, UseCaseCallbacks.DefaultCallback())
    }

    private fun handleEvents(response: EventResponse) {
        // With zero trips the stored events are cleared and eventsLoaded becomes false, even
        // though the request succeeded.
        if (tripCount != 0) {
            tripDataManager.loadEvents(response.content)
            updateChartData()
            eventsLoaded.value = true
        } else {
            tripDataManager.clearEvents()
            updateChartData()
            eventsLoaded.value = false
        }
    }

    private fun bindEventsResult(it: Either<Failure, EventResponse>) {
        it.fold(::handleFailure, ::handleEvents)
    }

    fun reset() {
        // Clears the store, rebuilds both charts from it and marks both loads as done without any
        // request.
        tripDataManager.reset()
        updateChartData()
        updatePieChart()
        tripLoaded.value = true
        eventsLoaded.value = true
    }

    private fun loadTrips() {
        tripUseCase.setDateRangeToday()
        tripUseCase.runAndReport(::bindTripResult, UseCaseCallbacks.DefaultCallback())
    }

    private fun bindTripResult(it: Either<Failure, TripResponse>) {
        it.fold(::handleFailure, ::handleTripResponse)
    }

    private fun handleTripResponse(response: TripResponse) {
        tripCount = response.total.toInt()
        tripDataManager.loadTrips(response.content)
        updatePieChart()
        tripLoaded.value = true
        // Events are requested only after tripCount is set, because handleEvents branches on it.
        loadEvents()
    }

    fun refresh(refreshTrips: Boolean) {
        // The store is cleared, the pending request cancelled and the page reset to 0 before the
        // new load.
        if (refreshTrips || !tripDataManager.isTripsLoaded()) {
            tripDataManager.reset()
            tripUseCase.cancel()
            tripUseCase.setPage(0)
            loadTrips()
        } else {
            onTripsLoaded()
        }
    }

    fun setSearchQuery(query: String?) {
        // The same query filters trips by VIN and events by asset id.
        tripUseCase.setVehicleVin(query)
        eventUseCase.setAssetId(query)
    }

    /**
     * Index 0 to 6 must correspond to Calendar.DAY_OF_WEEK 1 (Sunday) to 7 (Saturday). Each entry
     * is also parsed as a color.
     */
    fun setDayLabels(labels: List<String>) {
        dayLabels = labels
    }

    private fun onTripsLoaded() {
        updatePieChart()
        tripLoaded.value = true
        // Events are fetched only when the store does not already hold them.
        if (tripDataManager.isEventsLoaded()) {
            updateChartData()
            eventsLoaded.value = true
        } else {
            loadEvents()
        }
    }

    private fun updateChartData() {
        val chartEntry = ArrayList<BarEntry>()
        totalHours = 0.0
        val labels = ArrayList<String>()
        val odometerByWeekday = tripDataManager.getOdometerByWeekday()
        // The largest daily value; max() throws NoSuchElementException when the map is empty.
        maxValue = odometerByWeekday.values.max().toFloat()
        var i = 1
        // Seven bars, starting with the day after today and wrapping around the week
        var j = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 1
        // If today is Wednesday (4), j starts at 5, Thursday, and the seventh bar is Wednesday. If
        // today is Saturday (7), j becomes 8, wraps to 1, and the bars run Sunday to Saturday.
        j = if (j == 8) 1 else j
        while (i < 8) {
            val day = j
            // Bars sit at x = 1 to 7. A weekday missing from the map gets a zero-height bar and
            // adds 0 to totalHours.
            chartEntry.add(BarEntry((i).toFloat(), odometerByWeekday[day]?.toFloat() ?: 0f))
            labels.add(dayLabels[j - 1])
            // totalHours is the sum of the seven plotted values.
            totalHours += odometerByWeekday[day] ?: 0.0

            j = j + 1
            j = if (j == 8) 1 else j
            i++

        }
        // The data set label is blank and values are not drawn on the bars. Each bar is colored
        // from its own weekday's label.
        val barDataSet = BarDataSet(chartEntry, " ")
        barDataSet.setDrawValues(false)
        barDataSet.setColors(toColors(labels))
        barData = BarData(barDataSet)
    }

    private fun toColors(labels: List<String>): List<Int> {
        val colors = ArrayList<Int>()
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // label must be a color string such as "#RRGGBB".
        labels.forEach { colors.add(Color.parseColor(it)) }
        return colors
    }

    private fun updatePieChart() {
        tripCount = tripDataManager.getTripCount()
        durationLabels.clear()
        val entries = ArrayList<PieEntry>()
        var totalMileage = 0L
        // Entries and labels follow the iteration order of the map returned by the store.
        tripDataManager.getTripMinutesByWeekday().forEach { (_, it) ->
            durationLabels.add(formatDuration(it))
            entries.add(PieEntry(it.toFloat(), " "))
            totalMileage += it
        }
        // Move the first label to the end
        durationLabels.add(durationLabels[0])
        durationLabels.removeAt(0)
        val pChartDataSet = PieDataSet(entries, " ")
        pChartDataSet.setDrawIcons(true)
        pChartDataSet.setDrawValues(false)
        // Pie colors come from dayLabels in their given order, not rotated.
        pChartDataSet.setColors(toColors(dayLabels))
        totalDuration = totalMileage
        pieData = PieData(pChartDataSet)
    }

    /**
     * 125 minutes gives "2h 5m". 45 minutes gives " 45m", with a leading space because the hours
     * part is omitted.
     */
    fun formatDuration(totalMinutes: Long): String {
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60

        val builder = StringBuilder()
        if (hours != 0L) {
            builder.append(hours.toString())
            builder.append("h")
        }
        builder.append(" $minutes")
        builder.append("m")
        return builder.toString()
    }


}
