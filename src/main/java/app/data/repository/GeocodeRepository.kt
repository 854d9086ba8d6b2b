/*
 * Builds a latitude,longitude string from location and requests the geocoding JSON path under
 * AppConfig.mapsApiUrl with the optional regionCode. It maps the awaited ApiResult to a
 * BusinessNameModel or a Failure. The instance starts with enabled false and takes its
 * networkHandler from the injected NetworkConnectivity.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.NetworkConnectivity
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.Location
import com.android.consumerapp.model.trip.places.BusinessNameModel
import com.callador.goldstar.interactor.serviceapi.MapGeoCoderServiceApi

/**
 * Reverse-geocodes a [Location] via the Google Maps Geocoding API through [MapGeoCoderServiceApi].
 *
 * Disabled by default.
 */
class GeocodeRepository @Inject constructor(
    private val geoCoderService: MapGeoCoderServiceApi,
    netHandler: NetworkConnectivity
): BaseUseCase<BusinessNameModel>() {

    /**
     * Read when fetchData runs. A null location, or one missing lat or lng, yields the fallback
     * coordinate.
     */
    var location: Location? = null
    var regionCode: String? = null
    private val GEOCODE_PATH = "/geocode/"

    init{
        enabled = false
        networkHandler = netHandler
    }

    // Falls back to "0.0,0.0" when no complete coordinate is set.
    private fun getLatLngParam (): String = run {
        // For lat 12.5 and lng -3.25 this gives "12.5,-3.25". The return leaves getLatLngParam
        // itself, not only the run block.
        location?.let {
            if (it.lat != null && it.lng != null)
                return "${it.lat},${it.lng}"
        }
        return "0.0,0.0"
    }

    override suspend fun fetchData(): Either<Failure, BusinessNameModel> =
        when (val result = awaitResponseResult(
            geoCoderService.getBusinessNameFromLatLongg("${AppConfig.mapsApiUrl}${GEOCODE_PATH}maps/api/geocode/json", getLatLngParam(), regionCode)
        )) {
            is ApiResult.Success   -> Either.Right(result.value)
            is ApiResult.Failure   -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
}
