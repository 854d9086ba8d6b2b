/*
 * Requests the open appointment slots of one shop from the GalriVo API and reports them as an
 * Either. Callers set shopId and query before a run starts, because fetchData reads both only when
 * it builds the request; runAndReport in BaseUseCase supplies the connectivity check and token
 * refresh.
 */
package app.data.repository

import app.config.AppConfig
import com.callador.goldstar.core.exception.Failure
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.galrivo.model.BookingOpenSlots
import app.result.Either.Left
import app.result.Either.Right
import javax.inject.Inject

class AppointmentSlotsUseCase @Inject constructor() : BaseUseCase<BookingOpenSlots>() {
    var shopId: String = ""
    var query: String = ""

    override suspend fun fetchData(): Either<Failure, BookingOpenSlots> {
        // galriVoUrl is joined directly to the path, so it must end with "/". An empty shopId
        // yields an empty path segment.
        val response = galriVoApi.fetchAppointmentSlots(
            "${AppConfig.galriVoUrl}api/v1/shops/$shopId/appointment_slots",
            query
        ).awaitResponseResult()

        // Success, HTTP failure and thrown exception map to Right or to the shared Failure
        // mappers.
        return when(response) {
            is ApiResult.Success -> Right(response.value)
            is ApiResult.Failure -> Left(mapApiError(response))
            is ApiResult.Exception -> Left(mapThrowable(response.exception))
        }
    }

}
