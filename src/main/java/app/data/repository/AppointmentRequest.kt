/*
 * Books an appointment by posting the fields set on this object to the appointments endpoint under
 * AppConfig.galriVoUrl, then turns the awaited ApiResult into an Either, with the success data on
 * the Right and mapped errors on the Left. Callers assign the fields before fetchData runs, and
 * each one is passed through unchanged, null included.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.awaitResponseResult
import app.network.ApiResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.galrivo.model.GalriVoAppointmentModel

class AppointmentRequest @Inject constructor() : BaseUseCase<GalriVoAppointmentModel>() {
    var shopId: Int? = null
    var date: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var serviceType: String? = null
    var notes: String? = null
    var contactPhone: String? = null
    var contactName: String? = null

    override suspend fun fetchData(): Either<Failure, GalriVoAppointmentModel> {
        val result = galriVoApi
            .postAppointment(
                "${AppConfig.galriVoUrl}api/v1/appointments",
                shopId,
                date,
                startTime,
                endTime,
                serviceType,
                notes,
                contactPhone,
                contactName
            )
            .awaitResponseResult()
        // Error responses go through mapApiError and thrown exceptions go through mapThrowable, so
        // both arrive on the Left as a Failure.
        return when (result) {
            is ApiResult.Success -> Either.Right(result.data)
            is ApiResult.Failure -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
    }
}
