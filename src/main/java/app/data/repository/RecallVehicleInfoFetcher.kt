/*
 * Fetches vehicle details for a VIN from the vindecoder vehicleInfo endpoint. It maps failures to
 * Either.Left through the base class mappers and a success body to Either.Right.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.recalls.VehicleInfo

open class RecallVehicleInfoFetcher @Inject constructor() : BaseUseCase<VehicleInfo>() {

    /**
     * Sent as given on each fetchData call; callers assign it before fetching.
     */
    var vin: String = ""

    override suspend fun fetchData(): Either<Failure, VehicleInfo> {

        val call = recallVehicleInfoServiceApi.getRecallVehicleInfo(
                AppConfig.automotiveUrl + "/vindecoder/vehicleInfo",
                vin
        )

        return when (val res = call.awaitResponseResult()) {
            is ApiResult.Success    -> Either.Right(res.value)
            is ApiResult.Failure    -> Either.Left(mapApiError(res))
            is ApiResult.Exception  -> Either.Left(mapThrowable(res.value))
        }
    }
}
