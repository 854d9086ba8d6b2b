/*
 * Fetches recalls for a vehicle's model year, make and model from the recall endpoint. The caller
 * sets the vehicle with setVehicleInfo before fetchData runs.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.recalls.RecallResponse
import com.callador.goldstar.model.recalls.VehicleInfo

open class RecallByVehicleInteractor @Inject constructor() : BaseUseCase<RecallResponse>() {

    private var vehicleInfo : VehicleInfo? = null

    init {
        enabled = false
    }

    override suspend fun fetchData(): Either<Failure, RecallResponse> {
        // For year 2020, make Ford and model F150 the path ends in
        // /modelyear/2020/make/Ford/model/F150; a null vehicleInfo leaves all three segments
        // empty.
        val call = recallServiceApi
                .getRecalls(
                        AppConfig.nhtsaUrl + "/webapi/api/Recalls/vehicle/modelyear/" + (vehicleInfo?.year ?: "") + "/make/" + (vehicleInfo?.make ?: "") + "/model/" + (vehicleInfo?.model ?: "")
                )
        // Failures and exceptions map to Left through the base class mappers, and a success body
        // maps to Right.
        return when (val it = call.awaitResponseResult()) {
            is ApiResult.Failure   -> Either.Left(mapApiError(it))
            is ApiResult.Exception -> Either.Left(mapThrowable(it.value))
            is ApiResult.Success   -> Either.Right(it.value)
        }
    }

    fun setVehicleInfo(vehicleInfo: VehicleInfo?) { this.vehicleInfo = vehicleInfo }
}
