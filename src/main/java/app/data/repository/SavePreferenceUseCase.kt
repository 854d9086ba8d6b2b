/*
 * Creates or edits a preference on the server, depending on state that setPreferenceState stores
 * beforehand; fetchData only wraps savePreferences into an Either. The stored key, preference and
 * mode stay in place after a save, so later calls repeat them unless the state is set again.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.Preference

class SavePreferenceUseCase @Inject constructor() : BaseUseCase<Preference>() {

    private var preferenceKey: String? = null
    private var preference: Preference = Preference()

    // mode = 1 for modify, 0 for create
    private var mode: Int = 0

    override suspend fun fetchData(): Either<Failure, Preference> {
        val (result, error) = savePreferences()
        return if (result != null) {
            Either.Right(result)
        } else {
            Either.Left(error ?: Failure.ErrorCodes.UNKNOWN)
        }
    }

    suspend fun savePreferences(): Pair<Preference?, Failure?> {
        // Any mode other than 1, not only 0, creates the preference; mode 1 edits the entry
        // addressed by preferenceKey in the URL path.
        val apiCall = if (mode != 1) {
            nSpireApi.createPreferences(
                AppConfig.apiBaseUrl + "/preferences",
                preference
            )
        } else {
            nSpireApi.editPreferences(
                AppConfig.apiBaseUrl + "/preferences/vehicleFinance.GoldStarConnect/$preferenceKey",
                preference
            )
        }
        return when (val apiResult = apiCall.awaitResponseResult()) {
            is ApiResult.Success -> Pair(apiResult.data, null)
            is ApiResult.Failure -> Pair(null, apiResult.mapApiError())
            is ApiResult.Exception -> Pair(null, apiResult.throwable.mapThrowable())
        }
    }

    /**
     * AlertSettingsUseCase passes its alertFlag as createMode, so 1 means an existing alert
     * preference is edited.
     */
    fun setPreferenceState(key: String?, preference: Preference, createMode: Int) {
        mode = createMode
        preferenceKey = key
        this.preference = preference
    }
}
