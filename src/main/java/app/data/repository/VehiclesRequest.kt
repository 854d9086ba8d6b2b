/*
 * Fetches vehicles from the vehicles endpoint, filtered by vehicleQuery and ordered by sortKey.
 * Returns the awaited result as an Either, with error responses and exceptions each mapped to a
 * Failure.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.awaitResponseResult
import app.network.ApiResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.galrivo.model.GalriVoVehicleModel

class VehiclesRequest @Inject constructor() : BaseUseCase<GalriVoVehicleModel>() {
    /**
     * Both parameters default to empty strings and are sent even when never set.
     */
    var vehicleQuery = ""
    var sortKey = ""

    override suspend fun fetchData(): Either<Failure, GalriVoVehicleModel> {
        val result = galriVoApi
            .fetchVehicles("${AppConfig.galriVoUrl}api/vehicles/v1/vehicles", vehicleQuery, sortKey)
            .awaitResponseResult()
        return when (result) {
            is ApiResult.Success -> Either.Right(result.data)
            is ApiResult.Failure -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
    }
}
