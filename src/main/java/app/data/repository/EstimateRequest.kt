/*
 * Requests a service estimate for a vehicle from the estimator endpoint and returns the awaited
 * result as an Either. The vehicle is located by zip code, by coordinates or by neither. Set
 * vehicleId, serviceId and one of the location fields before calling fetchData.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.awaitResponseResult
import app.network.ApiResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.google.android.gms.maps.model.LatLng
import com.callador.goldstar.galrivo.model.ServiceReceipt

class EstimateRequest @Inject constructor() : BaseUseCase<ServiceReceipt>() {
    var zipCode: String? = null
    var location: LatLng? = null
    var vehicleId = ""
    var serviceId = ""

    override suspend fun fetchData(): Either<Failure, ServiceReceipt> {
        val url = "${AppConfig.galriVoUrl}api/estimator/v1/estimates"
        // A zip code takes precedence over coordinates.
        val call = if (zipCode.isNullOrEmpty()) {
            // The property is copied to a local so the null check below can smart-cast it, which a
            // mutable var cannot be.
            val loc = location
            if (loc != null) {
                galriVoApi.fetchEstimateForService(url, vehicleId, serviceId, loc.latitude.toString(), loc.longitude.toString(), null)
            } else {
                // When neither a zip code nor a location is set, all three location arguments go
                // out as null.
                galriVoApi.fetchEstimateForService(url, vehicleId, serviceId, null, null, null)
            }
        } else {
            // For example, zipCode "12345" with location also set sends only the zip, and latitude
            // and longitude go out as null.
            galriVoApi.fetchEstimateForService(url, vehicleId, serviceId, null, null, zipCode)
        }
        return when (val result = call.awaitResponseResult()) {
            is ApiResult.Success -> Either.Right(result.data)
            is ApiResult.Failure -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
    }
}
