package app.galrivo.shop

import androidx.lifecycle.MutableLiveData
import app.data.repository.BaseUseCase
import app.data.repository.EventsRepository
import app.trip.TripActivityLoader
import app.util.DateTimeUtils
import base.BaseViewModel
import com.callador.goldstar.model.EventsCollection
import com.callador.goldstar.model.TripTimeLineDisplayModel
import javax.inject.Inject

/**
 * Holds the trip shown on the timeline screen. A refresh loads the asset's events from the trip
 * start until now and rebuilds the trip from them, so a trip still under way gains its new events.
 */
class TripTimelineViewModel @Inject constructor(
    private val eventUseCase: EventsRepository
) : BaseViewModel() {
    val tripEvents = MutableLiveData<TripTimeLineDisplayModel?>()
    private var assetId = ""

    fun setAssetId(assetId: String?) {
        this.assetId = assetId ?: ""
    }

    fun loadTripEvents(trip: TripTimeLineDisplayModel) {
        tripEvents.value = trip
    }

    fun refreshTrip(trip: TripTimeLineDisplayModel) {
        val now = DateTimeUtils.formatUtcTimestamp(System.currentTimeMillis())
        eventUseCase.cancel()
        eventUseCase.setEventParams(assetId, trip.tripStartDate, now)
        eventUseCase.runAndReport({ it.fold(::handleFailure) { events -> rebuild(trip, events, now) } }, BaseUseCase.None())
    }

    /** The latest trip built from the events replaces the shown one; without one the trip stays as it was. */
    private fun rebuild(trip: TripTimeLineDisplayModel, events: EventsCollection, now: String) {
        val latest = TripActivityLoader().buildActivityData(events, trip.tripStartDate, now).trips.firstOrNull()
        tripEvents.value = latest?.let {
            trip.copy(
                timeline = it.timeLine, alertCount = it.alertTypeEventList.size, rawEventList = it.rawEventList,
                tripStatus = it.tripStatus, tripEndDate = it.getEndDate()
            )
        } ?: trip
    }
}
