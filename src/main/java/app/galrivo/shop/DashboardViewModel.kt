/*
 * Loads the metrics for one day, either reusing data already held by the TripActivityLoader or
 * fetching that day's events through EventsRepository. loadMetrics chooses between the two. A
 * fetch result goes through bindFetchResult: failures go to handleFailure and successes go to
 * handleEvents. handleEvents rebuilds the loader's data from the events and tags it with tripDate.
 * metricsLoaded is null after reset and true once metrics are ready.
 */
package app.galrivo.shop

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.DashboardMetrics
import com.callador.goldstar.model.Event
import com.callador.goldstar.model.EventsCollection
import app.result.Either
import app.trip.TripActivityLoader
import app.data.repository.EventsRepository
import app.data.repository.UseCaseCallbacks
import app.util.DateTimeUtils
import java.util.Date
import javax.inject.Inject


class DashboardViewModel @Inject constructor(
    private val eventUseCase: EventsRepository,
    private val nSpireDataManager: TripActivityLoader
) : BaseViewModel() {

    private val metricsLoaded = MutableLiveData<Boolean?>()

    var events: List<String> = ArrayList()
    var tripDate = Date()
    private var searchQuery = ""
    var metrics = DashboardMetrics()
        private set

    fun cancelRequests() = eventUseCase.cancel()

    fun reset() {
        metrics = DashboardMetrics()
        nSpireDataManager.reset()
        metricsLoaded.value = null
    }

    fun getMetricsLoaded() = metricsLoaded

    fun loadMetrics(refresh: Boolean) {
        // Returns without doing anything while isDone is false, so a call made during an
        // unfinished request starts no second one.
        if (!eventUseCase.isDone) return

        val data = nSpireDataManager.getActivityData()
        // Date.compareTo compares exact milliseconds. Cached data for 09:00 on the same day as a
        // tripDate of 09:01 therefore still triggers a fetch.
        if (refresh || !data.isDataLoaded || data.tripDate.compareTo(tripDate) != 0) fetchEvents()
        else {
            metrics = data.metrics
            metricsLoaded.value = true
        }
    }

    private fun bindFetchResult(it: Either<Failure, EventsCollection>) {
        it.fold(::handleFailure, ::handleEvents)
    }

    private fun fetchEvents() {
        // The query window runs from the start to the end of tripDate's day, and both ends are
        // sent as UTC timestamps.
        val from = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.startOfDay(tripDate).time)
        val to = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.endOfDay(tripDate).time)

        eventUseCase.setEventParams(searchQuery, from, to)
        eventUseCase.runAndReport(
            ::bindFetchResult,
            UseCaseCallbacks.DefaultCallback()
        )
    }

    private fun handleEvents(collection: EventsCollection) {
        val from = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.startOfDay(tripDate).time)
        val to = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.endOfDay(tripDate).time)
        nSpireDataManager.reset()
        metrics = nSpireDataManager.buildActivityData(collection, from, to).metrics
        // Tagging the loader data with tripDate is what lets the next loadMetrics call for the
        // same instant skip the fetch.
        nSpireDataManager.getActivityData().tripDate = tripDate
        metricsLoaded.value = true
    }

    fun setSearchQuery(query: String?) {
        // A null query is stored as the empty string, so setEventParams never receives null.
        if (query == null) searchQuery = ""
        else this.searchQuery = query
    }
}
