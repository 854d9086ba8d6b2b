/*
 * Collects every trip for one vehicle in a date window from the trip service by requesting pages
 * of 100 until the reported total is reached. Callers set the VIN and a date range; fetchData then
 * loops over requestTrips, adding counts and content to a shared response object and advancing
 * page to the number of trips already collected. The first HTTP failure or exception stops the
 * loop and is returned as a Left.
 */
package app.data.repository

import app.config.AppConfig
import com.callador.goldstar.core.exception.Failure
import app.network.ApiResult
import app.network.LoadStatus
import app.network.awaitResponseResult
import app.result.Either
import app.result.Either.Left
import app.result.Either.Right
import app.util.DateTimeUtils
import com.callador.goldstar.activity.model.TripResponse
import com.callador.goldstar.interactor.serviceapi.TripServiceApi
import java.util.Date
import javax.inject.Inject

class TripListUseCase @Inject constructor(private val tripApi: TripServiceApi) : BaseUseCase<TripResponse>() {
    private var vehicleVin = ""
    private var startDate = ""
    private var endDate = ""
    /**
     * Offset of the next request, counted in trips rather than pages; fetchData does not reset it
     * before looping.
     */
    private var page = 0L
    /**
     * Accumulator that fetchData replaces with an empty one at the start of each fetch, so results
     * never carry over between fetches.
     */
    private var response = TripResponse(arrayListOf(), 0, 0L)
    private lateinit var failure: Failure

    /**
     * Spans one day, from the local start of that day to its end, both sent as UTC timestamps.
     */
    fun setDateRange(date: Date){
        startDate = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.startOfDayLocale(date).time)
        endDate = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.endOfDay(DateTimeUtils.startOfDayLocale(date)).time)
    }

    /**
     * Covers seven days: from the start of the day six days ago up to the end of today.
     */
    fun setDateRangeToday(){
        startDate = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.getStartOfDaySixDaysAgo(Date()).time)
        endDate = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.endOfDay(Date()).time)
    }

    override suspend fun fetchData(): Either<Failure, TripResponse> {
        var status = LoadStatus.LOADING
        response = TripResponse(arrayListOf(), 0, 0L)

        // Requests page after page until every trip has been collected or a request fails
        while (status == LoadStatus.LOADING) {
            when (val result = requestTrips()) {
                is ApiResult.Success -> {
                    val resp = result.value
                    response.total = resp.total
                    response.count += resp.count
                    response.content.addAll(resp.content)
                    // page becomes the number of trips collected. For example, after 100 of 250
                    // trips the next request asks for offset 100.
                    if (response.count < response.total) {
                        page = response.count.toLong()
                        status = LoadStatus.LOADING
                    } else {
                        status = LoadStatus.SUCCESS
                    }
                }
                is ApiResult.Failure -> {
                    status = LoadStatus.ERROR
                    this.failure = mapApiError(result)
                }
                is ApiResult.Exception -> {
                    status = LoadStatus.ERROR
                    this.failure = mapThrowable(result.exception)
                }
            }
        }

        return when(status) {
            LoadStatus.LOADING -> Left(Failure.ErrorCodes)
            LoadStatus.SUCCESS -> Right(response)
            LoadStatus.ERROR -> Left(failure)
        }
    }

    /**
     * Asks for a page size of 100 starting at the current page offset.
     */
    suspend fun requestTrips() = tripApi.getTrips(
            "${AppConfig.tripServiceUrl}/trips",
            vehicleVin,
            startDate,
            endDate,
            page,
            100
        ).awaitResponseResult()

    /**
     * A null VIN is stored as an empty string.
     */
    fun setVehicleVin(vin: String?) {
        this.vehicleVin = vin ?: ""
    }
    fun setPage(value: Long) {
        this.page = value
    }
}
