/*
 * Loads a vehicle's trips and activity events for one day, tripDate, and publishes them through
 * LiveData. refresh picks either the trip path or the activity path. For a past day, each path
 * first looks for that day's data in TripEventStore or TripActivityLoader and fetches from its use
 * case only when nothing matching is stored. Today's date or a true useCache skips the stores and
 * fetches. Fetched trips are written back into both holders, and fetched event collections are
 * rebuilt into ActivityData stamped with tripDate. setVehicleId is called before loading, because
 * fetches read the stored vehicle id.
 */
package app.galrivo.shop

import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.callador.goldstar.activity.model.EventResponse
import com.callador.goldstar.activity.model.TripResponse
import com.callador.goldstar.model.ActivityData
import com.callador.goldstar.model.EventsCollection
import com.callador.goldstar.activity.model.TripModel
import com.callador.goldstar.core.exception.Failure
import app.trip.TripActivityLoader
import app.trip.TripEventStore
import app.trip.TripListHolder
import app.data.repository.AssetEventsUseCase
import app.data.repository.BaseUseCase
import app.data.repository.EventsRepository
import app.data.repository.TripListUseCase
import app.util.DateTimeUtils
import java.util.Date
import javax.inject.Inject

class TripDetailViewModel @Inject constructor(
    private val tripUseCase: TripListUseCase,
    private val eventUseCase: AssetEventsUseCase,
    private val tripDataManager: TripListHolder,
    private val activityDataManager: TripEventStore,
    private val eventCollectionUseCase: EventsRepository,
    private val nSpireDataManager: TripActivityLoader,
) : BaseViewModel() {
    private var tripLoaded = false
    val tripLiveData = MutableLiveData<List<TripModel>>()
    val activityLiveData = MutableLiveData<ActivityData>()
    val eventLiveData = MutableLiveData<Any?>()
    /**
     * Holds an empty string rather than null, because setVehicleId maps a null id to an empty
     * string.
     */
    private var vehicleId = ""
    var tripDate: Date = Date()

    private fun handleNSpireTripResponse(collection: EventsCollection) {
        // The loader is reset before rebuilding. The window passed below runs from the start to
        // the end of tripDate's day, formatted as UTC timestamps.
        nSpireDataManager.reset()
        val startUtc =
            DateTimeUtils.formatUtcTimestamp(DateTimeUtils.startOfDay(tripDate).time)
        val endUtc =
            DateTimeUtils.formatUtcTimestamp(DateTimeUtils.endOfDay(tripDate).time)
        val data = nSpireDataManager.buildActivityData(collection, startUtc, endUtc)
        // This stamp is what loadActivity later compares against tripDate to decide whether the
        // stored data can be reused.
        nSpireDataManager.getActivityData().tripDate = tripDate
        activityLiveData.value = data
    }

    private fun handleTripResponse(response: TripResponse) {
        // Trips are stored per day so that a later non-forced load of a past day can serve them
        // through getTripsOn without a fetch.
        activityDataManager.addTripsForDay(response.content, tripDate)
        tripDataManager.setTrips(response.content)
        tripLiveData.value = response.content
        tripLoaded = true
    }

    private fun handleEvents(response: EventResponse) {
        eventLiveData.value = response.content
    }

    // Past days are served from the cache unless a reload is forced
    private fun loadCachedTrip(useCache: Boolean) {
        // For example, tripDate set to yesterday with useCache false takes the else branch; if
        // getTripsOn returns null for that day, fetchTrip runs anyway.
        if (useCache || DateUtils.isToday(tripDate.time)) {
            tripUseCase.setPage(0)
            tripUseCase.cancel()
            fetchTrip()
        } else {
            tripUseCase.cancel()
            val list = activityDataManager.getTripsOn(tripDate)
            if (list != null) {
                tripLiveData.value = list
            } else {
                fetchTrip()
            }
        }
        tripLoaded = true
    }

    private fun loadActivity(useCache: Boolean) {
        if (useCache || DateUtils.isToday(tripDate.time)) {
            eventCollectionUseCase.offset = 0
            eventCollectionUseCase.cancel()
            fetchEventCollection()
        } else {
            eventCollectionUseCase.cancel()
            val data = nSpireDataManager.getActivityData()
            // compareTo requires the exact same instant, not just the same day, so a tripDate
            // differing by even one millisecond from the stamped date triggers a refetch.
            if (data.isDataLoaded && data.tripDate.compareTo(tripDate) == 0) {
                activityLiveData.value = data
            } else {
                fetchEventCollection()
            }
        }
    }

    private fun fetchEventCollection() {
        val startUtc =
            DateTimeUtils.formatUtcTimestamp(DateTimeUtils.startOfDay(tripDate).time)
        val endUtc =
            DateTimeUtils.formatUtcTimestamp(DateTimeUtils.endOfDay(tripDate).time)
        eventCollectionUseCase.setEventParams(vehicleId, startUtc, endUtc)
        eventCollectionUseCase.runAndReport(
            { it.fold(::handleFailure, ::handleNSpireTripResponse) },
            BaseUseCase.None()
        )
    }

    private fun fetchTrip() {
        // The use case derives its request range from tripDate, so tripDate must be set before
        // this is called.
        tripUseCase.setDateRange(tripDate)
        tripUseCase.runAndReport(
            { it.fold(::handleFailure, ::handleTripResponse) },
            BaseUseCase.None()
        )
    }

    fun setVehicleId(vehicleId: String?) {
        // Only this field is defaulted; the use cases below receive the raw nullable id.
        this.vehicleId = vehicleId ?: ""
        tripUseCase.setVehicleVin(vehicleId)
        eventUseCase.setAssetId(vehicleId)
        // The trip range starts at the current date until fetchTrip replaces it with tripDate.
        tripUseCase.setDateRange(Date())
        eventCollectionUseCase.setAssetIdOnly(vehicleId)
    }

    fun saveEvents(list: List<TripModel>?, date: Date?) {
        if (list != null && date != null) {
            // A mutable copy is stored, so later changes to the caller's list do not reach the
            // store.
            activityDataManager.addTripsForDay(list.toMutableList(), date)
        }
    }

    fun cancelTrip() {
        tripUseCase.cancel()
    }

    /**
     * Requests only the four listed event types for the stored vehicle id; endDate may be null and
     * is passed through as given.
     */
    fun loadEvents(startDate: String, endDate: String?) {
        val eventTypes = mutableListOf<String>()
        eventTypes.add("SPEED")
        eventTypes.add("GEO_ENTER")
        eventTypes.add("GEO_EXIT")
        eventTypes.add("EXT_PWR_LOW")
        eventUseCase.setFilters(vehicleId, startDate, endDate, eventTypes, 100, 0)
        eventUseCase.runAndReport(
            { it.fold(::handleFailure, ::handleEvents) },
            BaseUseCase.None()
        )
    }

    /**
     * A true cached selects the trip path and a false cached selects the activity path, while a
     * null cached loads nothing.
     */
    fun refresh(useCache: Boolean, cached: Boolean?) {
        if (cached != null) {
            if (cached) {
                loadCachedTrip(useCache)
            } else {
                loadActivity(useCache)
            }
        }
        // Without a data type, only a missing connection is reported
        if (cached == null && (tripUseCase.networkHandler.isNetworkConnected() == false ||
                tripUseCase.networkHandler.isNetworkConnected() == null)
        ) {
            // A false or unknown (null) connection state both count as offline here.
            failureLiveData.value = Failure.NetworkErrorResult
        }
    }
}
