/*
 * Creates or edits a speed preference. configure stores the id, payload and mode, then
 * savePreference either posts a new preference or updates the existing one, and fetchData turns
 * its pair result into an Either.
 */
package app.data.repository

import javax.inject.Inject
import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.SpeedPreference

class SpeedPreferenceUseCase @Inject constructor() : BaseUseCase<SpeedPreference>() {

    private var preferenceId: String? = null
    private var editMode: Int = 0
    private var preference: SpeedPreference = SpeedPreference()

    override suspend fun fetchData(): Either<Failure, SpeedPreference> {
        // If the pair holds neither a value nor a failure, the Left carries UNKNOWN.
        val (pref, failure) = savePreference()
        return if (pref != null) Either.Right(pref) else Either.Left(failure ?: Failure.ErrorCodes.UNKNOWN)
    }

    suspend fun savePreference(): Pair<SpeedPreference?, Failure?> {
        // When isBusy is true, the primary account's token is used; otherwise the secondary
        // account's token is used. A missing account or token becomes an empty string.
        val token = if (isBusy) accountManager.primaryAccount?.token.orEmpty()
                    else        accountManager.secondaryAccount?.token.orEmpty()
        // Only editMode 1 edits, and it addresses the stored preferenceId in the path; every other
        // value, including the default 0, creates.
        val result = if (editMode != 1) {
            awaitResponseResult(
                nSpireApi.createSpeedPreferences("${AppConfig.apiBaseUrl}/preferences", token, preference)
            )
        } else {
            awaitResponseResult(
                nSpireApi.editSpeedPreferences(
                    "${AppConfig.apiBaseUrl}/preferences/vehicleFinance.GoldStarConnect/$preferenceId",
                    token, preference
                )
            )
        }
        return when (result) {
            is ApiResult.Success   -> result.value to null
            is ApiResult.Failure   -> null to mapApiError(result)
            is ApiResult.Exception -> null to mapThrowable(result.throwable)
        }
    }

    fun configure(preferenceId: String?, preference: SpeedPreference, editMode: Int) {
        this.editMode = editMode
        this.preferenceId = preferenceId
        this.preference = preference
    }
}
