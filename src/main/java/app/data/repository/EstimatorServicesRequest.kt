/*
 * Fetches the estimator's service list for vehicleClass from the services endpoint, optionally
 * asking for pricing. Returns the awaited result as an Either, with errors mapped to a Failure.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.awaitResponseResult
import app.network.ApiResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.galrivo.model.GalriVoEstimatorServiceModel

class EstimatorServicesRequest @Inject constructor() : BaseUseCase<GalriVoEstimatorServiceModel>() {
    /**
     * If the caller never sets includePricing, the API receives null. Likewise, vehicleClass goes
     * out as an empty string if never set.
     */
    var includePricing: Boolean? = null
    var vehicleClass = ""

    override suspend fun fetchData(): Either<Failure, GalriVoEstimatorServiceModel> {
        val result = galriVoApi
            .fetchEstimatorServices(
                "${AppConfig.galriVoUrl}api/estimator/v1/services",
                vehicleClass,
                includePricing
            )
            .awaitResponseResult()
        return when (result) {
            is ApiResult.Success -> Either.Right(result.data)
            is ApiResult.Failure -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
    }
}
