/*
 * Searches for shops by page, filtered by service type within radius of either a zip code or a
 * coordinate pair, and returns the awaited result as an Either. page starts at 1 and radius at
 * "25", and both are sent on every call together with serviceType, which may be null.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.awaitResponseResult
import app.network.ApiResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.galrivo.model.GalriVoShopsModel
import com.google.android.gms.maps.model.LatLng

class ShopSearchRequest @Inject constructor() : BaseUseCase<GalriVoShopsModel>() {
    var zipCode: String? = null
    var location: LatLng? = null
    var serviceType: String? = null
    var page: Int = 1
    var radius: String = "25"

    override suspend fun fetchData(): Either<Failure, GalriVoShopsModel> {
        val url = "${AppConfig.galriVoUrl}api/v1/shops"
        // A zip code takes precedence over coordinates.
        val call = when {
            !zipCode.isNullOrEmpty() -> galriVoApi.fetchShops(url, page, zipCode, null, null, serviceType, radius)
            // location is a mutable property, so it cannot be smart-cast after the null check and
            // is asserted with !! on each read.
            location != null         -> galriVoApi.fetchShops(url, page, null, location!!.latitude.toString(), location!!.longitude.toString(), serviceType, radius)
            else                     -> galriVoApi.fetchShops(url, page, null, null, null, serviceType, radius)
        }
        return when (val result = call.awaitResponseResult()) {
            is ApiResult.Success -> Either.Right(result.data)
            is ApiResult.Failure -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
    }
}
