/*
 * Builds the list of places visited over the last week, by one of two routes chosen in
 * loadTripsForOptIn. When opted in, it loads today's trips through TripListUseCase into
 * TripEventStore and reads places back from PlacesRepository. Otherwise it fetches move-stop and
 * ignition-off events and hands them to PlacesLoader, whose callback runs onPlacesComplete. Both
 * routes end by publishing to tripList. The opt-in flag is persisted under "places_opted" and is
 * read once at construction.
 */
package app.galrivo.shop

import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.callador.goldstar.activity.model.TripResponse
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.model.Event
import com.callador.goldstar.model.EventsCollection
import com.android.consumerapp.model.trip.places.CityPlaces
import app.result.Either
import app.trip.PlacesLoader
import app.trip.PlacesRepository
import app.trip.TripEventStore
import app.data.repository.EventsRepository
import app.data.repository.TripListUseCase
import app.data.repository.UseCaseCallbacks
import app.util.DateTimeUtils
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class PlacesTripViewModel @Inject constructor(
    private val manager: TripEventStore,
    private val placesManager: PlacesRepository,
    private val nSpireDataManager: PlacesLoader,
    private val preferences: PreferenceStore,
    private val tripUseCase: TripListUseCase,
    private val eventCollectionUseCase: EventsRepository
) : BaseViewModel() {

    /**
     * These are assigned only by prepareDateRange, so reading them before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var startDate: String
    private lateinit var endDate: String
    private lateinit var calendar: Calendar
    /**
     * onPlacesComplete updates this with postValue, because it runs from the loader's callback.
     * The other paths assign value directly, which LiveData allows only on the main thread.
     */
    private val tripList = MutableLiveData<ArrayList<CityPlaces>>()
    private var placesOptedIn = true
    private var query = ""

    init {
        // When the key has never been written, the user counts as opted in.
        placesOptedIn = preferences.getBooleanOrDefault("places_opted", true)
    }

    fun cancelRequests() {
        this.tripUseCase.cancel()
        this.eventCollectionUseCase.cancel()
    }

    fun prepareDateRange(): String {
        calendar = Calendar.getInstance()
        // The range covers seven calendar days: from the start of the day six days ago through the
        // end of today. For example, called on a Wednesday, it starts at the previous Thursday
        // 00:00.
        val dateFrom = DateTimeUtils.getStartOfDaySixDaysAgo(calendar.time)
        val dateTo = DateTimeUtils.endOfDay(calendar.time)
        startDate = DateTimeUtils.formatUtcTimestamp(dateFrom.time)
        endDate = DateTimeUtils.formatUtcTimestamp(dateTo.time)
        return DateTimeUtils.formatDateRange(dateFrom, dateTo)
    }


    fun isPlacesOptedIn() = this.placesOptedIn

    /**
     * Only these two event types are requested, and they are passed as the type filter in
     * fetchEvents.
     */
    private fun buildEventTypes(): ArrayList<String> {
        val eventTypes = ArrayList<String>()
        eventTypes.add(Event.EventTypes.EVENT_TYPE_MOVE_STOP.toString())
        eventTypes.add(Event.EventTypes.EVENT_TYPE_IGNITION_OFF.toString())
        return eventTypes
    }

    private fun bindEventsResult(it: Either<Failure, EventsCollection>) =
        it.fold(::handleFailure, ::handleNSpireTripResponse)

    private fun bindTripsResult(it: Either<Failure, TripResponse>) =
        it.fold(::handleFailure, ::handleTripResponse)

    private fun handleNSpireTripResponse(collection: EventsCollection) {
        // Keep only ignition-off events when there are any
        if (collection.content.isNotEmpty()) {
            // Given 3 move-stop and 2 "IGN_OFF" events, only the 2 are kept. Given 3 move-stop
            // events and none of type "IGN_OFF", all 3 are left in the collection and reach the
            // loader.
            val response = collection.content.filter { it.type == "IGN_OFF" }
            if (response.isNotEmpty()) collection.content = ArrayList(response)
        }

        // The loader invokes this lambda when it finishes, and the lambda continues in
        // onPlacesComplete.
        nSpireDataManager.loadPlaces(collection) { onPlacesComplete() }
    }

    private fun handleTripResponse(response: TripResponse) {
        manager.loadTrips(response.content)
        // A null from loadPlaces becomes an empty list, so observers always receive a non-null
        // list.
        tripList.value = placesManager.loadPlaces() ?: ArrayList()
    }

    fun setQuery(query: String?) {
        this.query = query ?: ""
    }

    fun setPlacesOptedIn(placesOptedIn: Boolean) {
        this.placesOptedIn = placesOptedIn
        // The flag is persisted so the next instance's init block reads the same value, and the
        // analytics event matches the new state.
        preferences.putBoolean("places_opted", placesOptedIn)
        if (placesOptedIn)
            AnalyticsTracker.getInstance().logEvent("PLACES_FEATURE_OPT_IN")
        else
            AnalyticsTracker.getInstance().logEvent("PLACES_FEATURE_OPT_OUT")
    }

    fun getTripList() = tripList

    private fun fetchTrips(refresh: Boolean) {
        // Without refresh, and while manager.isRefreshing() is true, this reuses the grouped
        // places. If they are null, tripList is left untouched and no request is made.
        if (!refresh && manager.isRefreshing()) {
            val tripListItem = placesManager.getGroupedPlaces()
            if (tripListItem != null) tripList.value = tripListItem
            return
        }
        // The query is used as the vehicle VIN. Before the new run, the page is reset to 0 and any
        // pending request is cancelled.
        tripUseCase.setVehicleVin(query)
        tripUseCase.setPage(0)
        tripUseCase.cancel()
        tripUseCase.setDateRangeToday()
        tripUseCase.runAndReport(::bindTripsResult, UseCaseCallbacks.DefaultCallback())
    }

    private fun fetchNSpireTrips(refresh: Boolean) {
        // When the loader already holds places and no refresh is asked for, it republishes them
        // through onPlacesComplete without a network call.
        if (!refresh && !nSpireDataManager.hasNoPlacesData()) {
            onPlacesComplete()
            return
        }
        // Resetting the offset to 0 restarts paging from the first result.
        eventCollectionUseCase.offset = 0
        eventCollectionUseCase.cancel()
        fetchEvents()
    }

    private fun fetchEvents() {
        // The range is recomputed from the current time on each call and does not use startDate or
        // endDate.
        val from = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.getStartOfDaySixDaysAgo(Date()).time)
        val to = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.endOfDay(Date()).time)
        eventCollectionUseCase.setEventParams(query, from, to, buildEventTypes())
        eventCollectionUseCase.runAndReport(::bindEventsResult, UseCaseCallbacks.DefaultCallback())
    }

    fun loadTripsForOptIn(refresh: Boolean, optedIn: Boolean?) {
        // true takes the trip route and false takes the event route. null starts no load at all.
        if (optedIn != null) {
            if (optedIn)
                fetchTrips(refresh)
            else
                fetchNSpireTrips(refresh)
        }
        // With optedIn null, the only effect is a NetworkErrorResult failure, and only when the
        // network handler reports false or null. If it reports connected, nothing happens.
        if (optedIn == null && (tripUseCase.networkHandler.isNetworkConnected() == false || tripUseCase.networkHandler.isNetworkConnected() == null))
            failureLiveData.value = Failure.NetworkErrorResult
    }

    private fun onPlacesComplete() {
        // placesData is accessed through the class, so every PlacesRepository user sees this
        // value. It is assigned before getGroupedPlaces is read.
        PlacesRepository.placesData = nSpireDataManager.getPlacesData()
        tripList.postValue(placesManager.getGroupedPlaces() ?: ArrayList())
    }
}
