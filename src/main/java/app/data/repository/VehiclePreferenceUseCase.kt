/*
 * Builds the preference URL from vehicleId, makes one call through awaitResponseResult, and maps
 * its success, HTTP failure or exception onto an Either.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.Preference

/**
 * Loads the preference stored for [vehicleId] using the secondary account token.
 */
class VehiclePreferenceUseCase @Inject constructor() : BaseUseCase<Preference>() {

    /**
     * An empty vehicleId leaves the URL ending in a slash.
     */
    var vehicleId: String = ""

    override suspend fun fetchData(): Either<Failure, Preference> {
        // A missing account passes a null token to the API, where SpeedPreferenceUseCase would
        // pass an empty string.
        val token = accountManager.secondaryAccount?.token
        val url   = "${AppConfig.apiBaseUrl}/preferences/vehicleFinance.GoldStarConnect/$vehicleId"

        return when (val result = awaitResponseResult(nSpireApi.getPreference(url, token))) {
            is ApiResult.Success   -> Either.Right(result.value)
            is ApiResult.Failure   -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
    }
}
