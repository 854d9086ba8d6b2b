/*
 * Collects the events of one asset by requesting pages of up to 100 and appending each into one
 * EventsCollection until the collected count reaches the server's total. The setters store the
 * asset id, date range and event types that fetchEventsPage reads. fetchData owns offset and the
 * accumulator. An HTTP failure or exception on any page ends the loop and returns that Failure,
 * discarding pages already gathered.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.LoadStatus as LoadState
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.Event
import com.callador.goldstar.model.EventsCollection

/**
 * Loads an asset's [EventsCollection] page by page until all events have been fetched.
 *
 * Call [setEventParams] or [setAssetIdOnly] before [fetchData].
 */
open class EventsRepository @Inject constructor() : BaseUseCase<EventsCollection>() {

    private var startDate: String = ""
    private var endDate: String? = ""
    private var assetIdParam: String = ""
    private var events: EventsCollection = EventsCollection(ArrayList(), 0, 0)
    /**
     * Each request asks for at most this many events. Offset then advances by the count actually
     * returned, not by this size.
     */
    private val pageSize = 100
    private val limit = pageSize
    private var eventTypes: ArrayList<String> = ArrayList()

    // Offset of the next page to request
    var offset = 0
    /**
     * Assigned in both error branches before the state becomes ERROR, so the Left result never
     * reads it uninitialised.
     */
    lateinit var failure: Failure

    /**
     * Only the asset and offset change here. Dates and event types keep their previous values,
     * which start as empty strings and an empty list.
     */
    fun setAssetIdOnly(assetId: String?) {
        assetIdParam = assetId ?: ""
        offset = 0
    }

    /**
     * A null list selects defaultEventTypes.
     */
    fun setEventParams(assetId: String, startDate: String, endDate: String?, list: ArrayList<String>? = null) {
        assetIdParam = assetId
        this.startDate = startDate
        this.endDate = endDate
        eventTypes = list ?: defaultEventTypes()
    }

    override suspend fun fetchData(): Either<Failure, EventsCollection> {
        var loadState = LoadState.LOADING
        // The accumulator and offset are reset so that a repeated fetch does not append to earlier
        // results or start past the first page.
        events = EventsCollection(ArrayList(), 0, 0)
        offset = 0

        // For example, with total 250, pages return 100, 100 and 50, so offset goes 0, 100, 200
        // and the third page brings count to 250, giving SUCCESS. A first page with total 0 ends
        // at once with an empty collection.
        while (loadState == LoadState.LOADING) {
            when (val result = fetchEventsPage()) {
                is ApiResult.Success -> {
                    // Each page overwrites total, so the latest page's value decides when to stop.
                    events.total = result.value.total
                    events.count += result.value.count
                    events.content.addAll(result.value.content)
                    if (events.count < events.total) {
                        offset = events.count
                    } else {
                        loadState = LoadState.SUCCESS
                    }
                }
                is ApiResult.Failure -> {
                    loadState = LoadState.ERROR
                    failure = mapApiError(result)
                }
                is ApiResult.Exception -> {
                    loadState = LoadState.ERROR
                    failure = mapThrowable(result.throwable)
                }
            }
        }

        // The loop exits only after leaving LOADING, so that branch just completes the exhaustive
        // when.
        return when (loadState) {
            LoadState.SUCCESS -> Either.Right(events)
            LoadState.ERROR -> Either.Left(failure)
            LoadState.LOADING -> Either.Left(Failure.ErrorCodes)
        }
    }

    /**
     * Reads the current asset, types, dates and offset fields, so a direct call fetches one page
     * at whatever offset is set.
     */
    suspend fun fetchEventsPage(): ApiResult<EventsCollection> =
        awaitResponseResult(
            nSpireApi.getEvents(
                "${AppConfig.apiBaseUrl}/assets/$assetIdParam/events",
                eventTypes,
                limit,
                offset,
                startDate,
                endDate,
                null
            )
        )

    fun defaultEventTypes(): ArrayList<String> {
        val list = ArrayList<String>()
        list.add(Event.EventTypes.EVENT_TYPE_IGNITION_ON.toString())
        list.add(Event.EventTypes.EVENT_TYPE_IGNITION_OFF.toString())
        list.add(Event.EventTypes.EVENT_TYPE_LOW_BATTERY.toString())
        list.add(Event.EventTypes.EVENT_TYPE_SPEED.toString())
        list.add(Event.EventTypes.EVENT_TYPE_GEOFENCE_ENTER.toString())
        list.add(Event.EventTypes.EVENT_TYPE_GEOFENCE_EXIT.toString())
        list.add(Event.EventTypes.EVENT_TYPE_MOVE_START.toString())
        list.add(Event.EventTypes.EVENT_TYPE_MOVE_STOP.toString())
        list.add(Event.EventTypes.EVENT_TYPE_MOVEMENT.toString())
        return list
    }
}
