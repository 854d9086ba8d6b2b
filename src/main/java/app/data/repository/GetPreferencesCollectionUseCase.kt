/*
 * Reads the saved vehicle-finance preferences for one account and exposes them both as a raw pair
 * from fetchPreferences and as an Either from fetchData. The account whose token is sent depends
 * on isBusy at call time.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.PreferencesCollection

class GetPreferencesCollectionUseCase @Inject constructor() : BaseUseCase<PreferencesCollection>() {

    override suspend fun fetchData(): Either<Failure, PreferencesCollection> {
        val (result, error) = fetchPreferences()
        return if (result != null) {
            Either.Right(result)
        } else {
            // A null result with no error still ends as Left, using UNKNOWN.
            Either.Left(error ?: Failure.ErrorCodes.UNKNOWN)
        }
    }

    /**
     * Fetch saved preferences from the /preferences/vehicleFinance.GoldStarConnect endpoint.
     * Returns the PreferencesCollection on success, otherwise the failure.
     */
    suspend fun fetchPreferences(): Pair<PreferencesCollection?, Failure?> {
        // isBusy true picks the primary account's token, false the secondary one; if that account
        // is absent the request goes out with an empty token string.
        val token = if (isBusy) {
            accountManager.getPrimaryAccount()?.token ?: ""
        } else {
            accountManager.getSecondaryAccount()?.token ?: ""
        }

        val apiCall = nSpireApi.getPreferences(
            AppConfig.apiBaseUrl + "/preferences/vehicleFinance.GoldStarConnect",
            token
        )

        return when (val apiResult = apiCall.awaitResponseResult()) {
            is ApiResult.Success -> Pair(apiResult.data, null)
            is ApiResult.Failure -> Pair(null, apiResult.mapApiError())
            is ApiResult.Exception -> Pair(null, apiResult.throwable.mapThrowable())
        }
    }
}

/** The name LanguagePreferencesViewModel uses for this use case. */
typealias PreferenceUseCase = GetPreferencesCollectionUseCase
