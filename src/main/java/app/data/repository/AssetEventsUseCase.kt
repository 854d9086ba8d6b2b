/*
 * Loads events for one asset, either as a single request (loadEvents) or by paging through all of
 * them (fetchData), using filter state held in fields. setAssetId, setFilters and
 * resetDefaultDates change assetId, dates, types and offset, which later requests read, so they
 * must run before a fetch. fetchData keeps calling fetchEventsPage, which asks for 100 events from
 * the current offset, and merges each page into eventsResponse until the total is reached or a
 * call fails.
 */
package app.data.repository

import javax.inject.Inject
import app.config.AppConfig
import app.network.ApiResult
import app.network.LoadStatus as LoadState
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import app.util.DateTimeUtils
import com.callador.goldstar.activity.model.EventResponse
import com.callador.goldstar.model.EventsCollection
import java.util.Date

class AssetEventsUseCase @Inject constructor() : BaseUseCase<EventResponse>() {

    private var startDate = ""
    private var endDate: String? = ""
    private var eventsResponse = EventResponse(ArrayList(), 0, 0)
    lateinit var failure: Failure
    private var types: List<String> = ArrayList()
    private var assetId = ""
    private var paginationCount = 1

    // The offset of the first event to fetch.
    private var offset = 0

    init {
        resetDefaultDates()
    }

    /**
     * Makes one request with paginationCount and offset as they stand and returns either the data
     * or the mapped failure, never both.
     */
    suspend fun loadEvents(): Pair<EventsCollection?, Failure?> {
        val apiCall = nSpireApi.getEvents(
            AppConfig.apiBaseUrl + "/assets/" + assetId + "/events",
            types,
            paginationCount,
            offset,
            startDate,
            endDate,
            null
        )
        return when (val apiResult = apiCall.awaitResponseResult()) {
            is ApiResult.Success -> Pair(apiResult.data, null)
            is ApiResult.Failure -> Pair(null, apiResult.mapApiError())
            is ApiResult.Exception -> Pair(null, apiResult.throwable.mapThrowable())
        }
    }

    override suspend fun fetchData(): Either<Failure, EventResponse> {
        // Reset so pages from an earlier run are not merged in; offset is not reset, so paging
        // starts wherever the setters left it.
        eventsResponse = EventResponse(ArrayList(), 0, 0)
        var result = LoadState.LOADING
        do {
            when (val apiResult = fetchEventsPage()) {
                is ApiResult.Success -> {
                    eventsResponse.total = apiResult.data.total
                    eventsResponse.count += apiResult.data.count
                    eventsResponse.content.addAll(apiResult.data.content)
                    // Continuing the example: a second page of 100 brings count to 200 and offset
                    // to 200, and a last page of 50 makes count equal 250, ending the loop with
                    // SUCCESS.
                    if (eventsResponse.count < eventsResponse.total) {
                        // Example: total 250, first page count 100, so the next request uses
                        // offset 100.
                        offset = eventsResponse.count
                        result = LoadState.LOADING
                    } else {
                        result = LoadState.SUCCESS
                    }
                }
                is ApiResult.Failure -> {
                    result = LoadState.ERROR
                    // failure is lateinit and only set on these error branches, which are the only
                    // paths that lead to its read below.
                    failure = apiResult.mapApiError()
                }
                is ApiResult.Exception -> {
                    result = LoadState.ERROR
                    failure = apiResult.throwable.mapThrowable()
                }
            }
        } while (result == LoadState.LOADING)

        return when (result) {
            LoadState.SUCCESS -> Either.Right(eventsResponse)
            LoadState.ERROR -> Either.Left(failure)
            LoadState.LOADING -> Either.Left(Failure.ErrorCodes.UNKNOWN)
        }
    }

    /**
     * Fetch a single page of events, filtered by type when types are set.
     */
    suspend fun fetchEventsPage(): ApiResult<EventResponse> {
        val url = "${AppConfig.apiBaseUrl}/assets/${assetId}/events"
        // Types are only sent when a filter was set; both calls ask for pages of 100 regardless of
        // paginationCount.
        val apiCall = if (types.isEmpty()) {
            nSpireApi.fetchEvents(url, startDate, endDate, offset, 100)
        } else {
            nSpireApi.fetchEvents(url, startDate, endDate, offset, types, 100)
        }
        return apiCall.awaitResponseResult()
    }

    fun setAssetId(id: String?) {
        assetId = id ?: ""
        offset = 0
    }

    /**
     * Called from init so each new instance starts with a formatted date range, page size 100 and
     * offset 0.
     */
    fun resetDefaultDates() {
        startDate = DateTimeUtils.formatUtcTimestamp(
            DateTimeUtils.getStartOfDaySixDaysAgo(Date()).time
        )
        endDate = DateTimeUtils.formatUtcTimestamp(
            DateTimeUtils.endOfDay(Date()).time
        )
        paginationCount = 100
        offset = 0
    }

    fun setFilters(
        assetId: String?, startDate: String, eDate: String?,
        type: List<String>, pSize: Int, count: Int
    ) {
        this.assetId = assetId ?: ""
        paginationCount = pSize
        this.startDate = startDate
        endDate = eDate
        // The starting offset is taken from count, and types replace any earlier filter.
        offset = count
        this.types = type
    }
}
